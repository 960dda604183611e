/*
 * Receives the WeChat SDK's result intent, dispatches it to onReq or onResp, and finishes straight
 * away without showing anything.
 */
package com.mitavik.cookie.project_login.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;

/**
 * 接收微信的回调：登录授权的code交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mIwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mIwxapi.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests sent from WeChat into the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //登录页发出请求后已关闭，带着code重新打开
        if (resp instanceof SendAuth.Resp) {
            // Only SendAuth responses are forwarded, and errCode is not checked, so LoginActivity
            // receives the code as the response carries it, under the extra key "CODE".
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("CODE", ((SendAuth.Resp) resp).code);
            startActivity(intent);
        }
    }
}
