/*
 * Inflates the activity_register_tree_part layout as this activity's screen when it is created,
 * adding no behaviour of its own.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.mitavik.cookie.project_login.R;

public class RegisterTreePartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tree_part);
    }
}
