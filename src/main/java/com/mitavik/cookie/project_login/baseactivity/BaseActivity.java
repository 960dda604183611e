/*
 * Base activity that gives each subclass a shared title bar above a content frame. The bar holds a
 * back button, a title, two right buttons and a right text. onCreate installs activity_base
 * through super, finds the bar views, and wires each bar control to a callback. The setContentView
 * overrides then put the subclass layout into the frame instead of replacing the whole window.
 * Subclasses must call super.onCreate before setContentView or any bar setter, because the view
 * fields are assigned there.
 */
package com.mitavik.cookie.project_login.baseactivity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

public class BaseActivity extends FragmentActivity {
    private FrameLayout mFrameLayout;
    private TextView mTextViewTitle;

    private Button mButtonBack;
    private Button mButtonRight;
    private Button mButtonRight2;
    private TextView mTextViewRight;
    protected SharedPreferencesManager mSharedPreferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base);
        // Makes the status bar translucent, so the base layout may draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initialize must come before setEvent, which attaches listeners to the buttons it looks
        // up.
        initialize();
        setEvent();
    }

    private void initialize() {
        mButtonBack = (Button) findViewById(R.id.btn_baseactivity_back);
        mTextViewRight = (TextView) findViewById(R.id.tv_baseactivity_right);
        mButtonRight = (Button) findViewById(R.id.btn_baseactivity_right);
        mButtonRight2 = (Button) findViewById(R.id.btn_baseactivity_right_2);
        mTextViewTitle = (TextView) findViewById(R.id.tv_baseactivity_title);
        mFrameLayout = (FrameLayout) findViewById(R.id.layout_content);
        // Created here so subclasses can use this protected field once super.onCreate returns.
        mSharedPreferencesManager=new SharedPreferencesManager(this.getApplicationContext());
    }

    private void setEvent() {
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener field is read at click time, so a listener set after onCreate still
                // receives clicks. With none set, the click does nothing.
                if (listener != null) {
                    listener.onTitleBarRightButtonClickListener();
                }
            }
        });
        mButtonRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener2 != null) {
                    listener2.onTitleBarRightButton2ClickListener();
                }
            }
        });
        mTextViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener3 != null) {
                    listener3.onTitleBarRightTextClickListener();
                }
            }
        });
    }

    /**
     * The title is also stored as the right button's tag, so code holding that button can read the
     * current title from it.
     */
    public void setTitle(String title) {
        mTextViewTitle.setText(title);
        mButtonRight.setTag(title);
    }

    @Override
    public void setTitle(int id) {
        mTextViewTitle.setText(getResources().getText(id));
        // Same as the String overload, but the tag holds the resource text as a CharSequence
        // rather than a String.
        mButtonRight.setTag(getResources().getText(id));
    }

    public void setRightContent(String text) {
        mTextViewRight.setText(text);
    }

    /**
     * Subclasses can override this to change what the title bar back button does; by default it
     * acts like the system back key.
     */
    public void onBackEvent() {
        onBackPressed();
    }

    /**
     * 设置右侧按钮背景图片
     */
    public void setRightButtonBackground(int resid) {
        mButtonRight.setBackgroundResource(resid);
    }

    /**
     * 设置右侧第二个按钮背景图片
     */
    public void setRightButton2Background(int resid) {
        mButtonRight2.setBackgroundResource(resid);
    }

    public void setBackVisibility(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (isVisible) {
            mButtonBack.setVisibility(View.VISIBLE);
        } else {
            mButtonBack.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightButtonVisibility(boolean isVisible) {
        if (isVisible) {
            mButtonRight.setVisibility(View.VISIBLE);
        } else {
            mButtonRight.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightTextVisibility(boolean isVisible) {
        if (isVisible) {
            mTextViewRight.setVisibility(View.VISIBLE);
        } else {
            mTextViewRight.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightButton2Visibility(boolean isVisible) {
        if (isVisible) {
            mButtonRight2.setVisibility(View.VISIBLE);
        } else {
            mButtonRight2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置右侧按钮文本
     *
     * @param text 文本
     */
    public void setRightButtonText(String text) {
        mButtonRight.setText(text);
    }

    /**
     * 设置右侧按钮文本
     *
     * @param id 文本
     */
    public void setRightButtonText(int id) {
        mButtonRight.setText(getText(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means each call replaces the previous content instead of stacking on it.
        // onContentChanged is then called by hand, since the frame is filled directly rather than
        // through the framework's setContentView.
        mFrameLayout.removeAllViews();
        View.inflate(this, layoutResID, mFrameLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(view, params);
        onContentChanged();
    }

    /**
     * 获取版本名
     */
    public String getAppVersionName(Context context) {
        // Returns an empty string when the name is null or empty. It also returns an empty string,
        // after logging, when the lookup throws. The context argument, not this activity, decides
        // which package is read.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * One slot per title bar control; setting a new listener replaces the old one.
     */
    private OnTitleBarRightButtonClickListener listener = null;
    private OnTitleBarRightButton2ClickListener listener2 = null;
    private OnTitleBarRightTextClickListener listener3=null;

    public interface OnTitleBarRightButtonClickListener {
        void onTitleBarRightButtonClickListener();
    }
    public interface OnTitleBarRightButton2ClickListener {
        void onTitleBarRightButton2ClickListener();
    }
    public interface OnTitleBarRightTextClickListener{
        void onTitleBarRightTextClickListener();
    }

    /**
     * 设置右侧按钮监听
     */
    public void setOnTitleBarRightButtonClickListener(OnTitleBarRightButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置右侧第二个按钮监听
     */
    public void setOnTitleBarRightButton2ClickListener(OnTitleBarRightButton2ClickListener listener) {
        this.listener2 = listener;
    }

    public void setOnTitleBarRightTextClickListener(OnTitleBarRightTextClickListener listener){
        this.listener3=listener;
    }

    /**
     * Returns the second right button, not the first.
     */
    public View getButton() {
        return this.mButtonRight2;
    }
}
