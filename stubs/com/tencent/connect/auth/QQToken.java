// Stand-in for the QQ sign-in SDK: the signed-in account handed from Tencent to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;

    /**
     * Takes the openid; Tencent's QQToken constructor takes the app id.
     */
    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
