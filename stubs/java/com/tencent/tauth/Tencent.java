// Stand-in for the QQ SDK's Tencent: QQ sign-in and share need QQ itself, so login answers a cancel unless a test set the identity the next login answers with; shares are recorded for tests.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    private static QQToken sNextLogin;
    private static final List<Bundle> sShares = new ArrayList<>();
    private QQToken mQQToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Answers the identity a test set with {@link #setNextLogin}, once; else a cancel.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        QQToken identity = sNextLogin;
        sNextLogin = null;
        if (identity == null) {
            listener.onCancel();
            return;
        }
        mQQToken.setNickname(identity.getNickname());
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", identity.getOpenId())
                    .put("access_token", identity.getAccessToken()).put("expires_in", "7776000"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is dropped here, while the QQ SDK keeps it to tell when the token expires.
        mQQToken.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        mQQToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mQQToken;
    }

    /**
     * The login above answers at once, so no activity result is left to hand on.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Nothing is shared, and the listener always gets a cancel at once, while the QQ SDK opens
        // QQ and reports the outcome.
        sShares.add(params);
        if (listener != null) {
            listener.onCancel();
        }
    }

    // for tests

    /**
     * The identity (openid, access token, nickname for UserInfo) that the next login answers with.
     */
    public static void setNextLogin(String openId, String accessToken, String nickname) {
        sNextLogin = new QQToken();
        sNextLogin.setOpenId(openId);
        sNextLogin.setAccessToken(accessToken);
        sNextLogin.setNickname(nickname);
    }

    /**
     * The share bundles the app handed to shareToQQ, oldest first.
     */
    public static List<Bundle> getShares() {
        return sShares;
    }
}
