// Stand-in for the WeChat SDK's WXAPIFactory: WeChat sign-in and share need WeChat itself, so its handle reports WeChat as not installed unless a test says it is; sent requests are recorded for tests, and a test can make WeChat answer a sign-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final String EXTRA_AUTH_CODE = "wxapi_auth_code";
    private static boolean sInstalled;
    private static final List<BaseReq> sSentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // context, appId and checkSignature are ignored, unlike the WeChat SDK, and every handle
        // shares the same static state.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return sInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sInstalled;
            }

            /**
             * Records the request; it goes through only when WeChat counts as installed.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                sSentRequests.add(req);
                return sInstalled;
            }

            /**
             * Hands a sign-in answer (see answerSignIn) to the handler; other intents are not WeChat's.
             */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }

    // for tests

    /**
     * Whether WeChat counts as installed; then sendReq answers true.
     */
    public static void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    /**
     * The requests the app handed to sendReq, oldest first.
     */
    public static List<BaseReq> getSentRequests() {
        return sSentRequests;
    }

    /**
     * The intent WeChat sends to the app's wxapi.WXEntryActivity when the user agrees to sign in.
     */
    public static Intent answerSignIn(Context context, String code) {
        return new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra(EXTRA_AUTH_CODE, code);
    }
}
