/*
 * Opens a WebView page chosen by the COMMANDID extra: "1000" gives one title and a remote page,
 * and "1001" gives another title and a page packaged in the app's assets. init picks the title and
 * address before onCreate calls loadUrl, so the order of those calls decides which page is shown.
 * Links tapped in the page stay in the same WebView.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RechargeActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * Static, so the address chosen by init is shared by every instance of this screen.
     */
    private static String URL = "http://app6.provider.example/recharge.htm";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        init();
        setEventListener();
        mWebView.loadUrl(URL);
    }

    private void init(){
        String id = getIntent().getStringExtra("COMMANDID");
        // Only the exact strings "1000" and "1001" are matched; any other value leaves the title
        // unset and URL at its last assigned value.
        if (id.equals("1000")){
            setTitle("充值");
            URL = "http://app6.provider.example/recharge.htm";
        }else if (id.equals("1001")){
            setTitle("开通电话语音报警功能");
            URL = "file:///android_asset/recharge.html";
        }
        setBackVisibility(true);
        mWebView = (WebView) findViewById(R.id.wv_activity_recharge);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }
    /**
     * Copies a stream into a byte array one byte at a time and stops when read returns -1, so an
     * empty stream gives a zero-length array.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestr = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestr.write(ch);
        }
        byte[] data = bytestr.toByteArray();
        bytestr.close();
        return data;
    }

    private void setEventListener(){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
