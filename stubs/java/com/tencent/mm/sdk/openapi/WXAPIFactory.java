// Stand-in for the WeChat SDK's WXAPIFactory: WeChat sign-in and share need WeChat itself, so its handle reports WeChat as not installed unless a test says it is; sent requests are recorded for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static boolean sInstalled;
    private static final List<BaseReq> sSentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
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
}
