/*
 * Shows a help web page in a WebView with JavaScript enabled, under a title bar with a back
 * button. initialize configures the view and setEventListener installs the client, and only then
 * does onCreate load the fixed address, so the first page already goes through that client.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

/**
 *  帮助Activity
 */
public class PersonalCenterHelpActivity extends BaseActivity {
    private WebView mWebViewHelp;
    private final static String STRINGURL = "http://help.provider.example/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_help);
        initialize();
        setEventListener();
        mWebViewHelp.loadUrl(STRINGURL);
    }

    private void initialize(){
        mWebViewHelp = (WebView) findViewById(R.id.wv_personalcenteractivity_help);
        mWebViewHelp.getSettings().setJavaScriptEnabled(true);
        mWebViewHelp.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setBackVisibility(true);
        setTitle(R.string.helpback);
    }
    private void setEventListener(){
        // Loading the URL here and returning true keeps every link the page follows inside this
        // WebView instead of handing it to another app.
        mWebViewHelp.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
