/*
 * Puts a subclass screen inside a fixed guide layout that has a back button, three more buttons
 * and a content frame. onCreate installs activity_guide_base, looks up those views and attaches
 * click handlers. The setContentView overloads then route any later layout into the frame. A
 * subclass therefore has to call super.onCreate before its own setContentView.
 */
package com.mitavik.cookie.project_login.baseactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavik.cookie.project_login.R;

public class GuideBaseActivity extends AppCompatActivity {
    private Button mButtonBack;
    private Button mButtonMetro;
    private Button mButtonCar;
    private Button mButtonWalk;
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the base layout goes through super; the override fills the content frame
        super.setContentView(R.layout.activity_guide_base);
        // Views must be found before setEvent attaches listeners to them. They must also be found
        // before any subclass setContentView call, which needs mFrameLayout.
        initialize();
        setEvent();
    }

    private void initialize() {
        mButtonBack = (Button) this.findViewById(R.id.btn_guidebase_back);
        mButtonMetro = (Button) this.findViewById(R.id.btn_guidebase_metro);
        mButtonCar = (Button) this.findViewById(R.id.btn_guidebase_car);
        mButtonWalk = (Button) this.findViewById(R.id.btn_guidebase_walk);
        mFrameLayout = (FrameLayout) this.findViewById(R.id.layout_guidebase_content);
    }

    private void setEvent() {
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so a subclass override of it applies here too.
                GuideBaseActivity.this.onBackPressed();
            }
        });
        mButtonMetro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mButtonCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mButtonWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload replaces whatever the frame held and then calls onContentChanged, matching
        // BaseActivity's content handling.
        this.mFrameLayout.removeAllViews();
        View.inflate(this, layoutResID, this.mFrameLayout);
        this.onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        this.mFrameLayout.removeAllViews();
        this.mFrameLayout.addView(view);
        this.onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.mFrameLayout.removeAllViews();
        this.mFrameLayout.addView(view, params);
        this.onContentChanged();
    }
}
