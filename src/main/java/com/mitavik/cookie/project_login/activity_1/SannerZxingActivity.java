package com.mitavik.cookie.project_login.activity_1;

import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

public class SannerZxingActivity extends BaseActivity {
}
