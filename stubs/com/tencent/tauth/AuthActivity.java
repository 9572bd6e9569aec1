// Stand-in for the QQ sign-in SDK: an invisible screen that signs in the local device account at once
// and returns {"ret":0, "openid", "access_token", "expires_in"} as the activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthActivity extends Activity {
    static final String EXTRA_RESPONSE = "response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(Tencent.PREFS, MODE_PRIVATE);
        String openid = prefs.getString("account_openid", null);
        if (openid == null) {
            // No QQ sign-in happens: a random id, kept once made, serves as the openid.
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("account_openid", openid).apply();
        }
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openid);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", "7776000");
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE, response.toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
