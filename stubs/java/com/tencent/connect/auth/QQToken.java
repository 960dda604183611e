// Stand-in for the QQ SDK's QQToken: the signed-in QQ identity (openid, access token) and, in this stand-in, its nickname.
package com.tencent.connect.auth;

public class QQToken {

    private String mOpenId;
    private String mAccessToken;
    private String mNickname;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }
}
