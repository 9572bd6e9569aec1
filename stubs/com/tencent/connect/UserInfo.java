// Stand-in for the QQ sign-in SDK: profile of the local device account (fixed nickname, no avatar).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers on the main thread: {"ret":0, "nickname":..., "figureurl_qq_2":""}. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.getOpenId() == null) {
                    listener.onError(new UiError(100030, "not signed in"));
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    // The QQ SDK fetches the real profile online; this stub always answers this
                    // fixed nickname and an empty avatar URL.
                    info.put("nickname", "本机用户");
                    info.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage()));
                    return;
                }
                listener.onComplete(info);
            }
        });
    }
}
