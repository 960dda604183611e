// Stand-in for the QQ SDK's UserInfo: answers the nickname of the signed-in identity, or a cancel when none is signed in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        // This answers at once, while the QQ SDK fetches the info online and answers later.
        if (mToken.getOpenId() == null || mToken.getNickname() == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", mToken.getNickname()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
