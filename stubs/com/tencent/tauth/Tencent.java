// Stand-in for the QQ sign-in SDK: signs in a local account of this device (see AuthActivity) and keeps
// the session in the SharedPreferences file "qq_local_account".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    static final String PREFS = "qq_local_account";
    static final int REQUEST_LOGIN = 11101;

    private final SharedPreferences prefs;

    private Tencent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The appId is ignored here, unlike the QQ SDK, which ties the instance to that registered
     * app.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    /** Starts AuthActivity; its result reaches the caller's onActivityResult with request code 11101. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // Scope and listener go unused and the return is always 0, while the QQ SDK asks QQ for
        // the given permission scope.
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), REQUEST_LOGIN);
        return 0;
    }

    public boolean isSessionValid() {
        return prefs.getString("openid", null) != null
                && prefs.getString("access_token", null) != null
                && System.currentTimeMillis() < prefs.getLong("expires_at", 0);
    }

    public void logout(Context context) {
        prefs.edit().remove("openid").remove("access_token").remove("expires_at").apply();
    }

    public void setOpenId(String openId) {
        prefs.edit().putString("openid", openId).apply();
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String token, String expiresIn) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        prefs.edit().putString("access_token", token)
                .putLong("expires_at", System.currentTimeMillis() + seconds * 1000).apply();
    }

    public QQToken getQQToken() {
        return new QQToken(prefs.getString("openid", null));
    }

    /** Hands the AuthActivity result to the listener: onComplete(JSONObject), or onCancel. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(AuthActivity.EXTRA_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
            return true;
        }
        listener.onComplete(json);
        return true;
    }
}
