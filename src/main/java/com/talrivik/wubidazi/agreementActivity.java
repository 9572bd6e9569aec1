/*
 * Shows one of the bundled HTML policy pages in a WebView. It picks the page and its title from
 * AppConstant.agreementNumber, which the caller sets before starting this activity.
 */
package com.talrivik.wubidazi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class agreementActivity extends AppCompatActivity {
    public WebView mWebView;
    public String url;
    public TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        name = findViewById(R.id.name);


        // Values 0 to 4 each select one asset page; any other value leaves url null and the title
        // unchanged.
        if (AppConstant.agreementNumber == 0) {
            url = "file:///android_asset/yinsi.html";
            name.setText("隐私政策");
        } else if (AppConstant.agreementNumber == 1) {
            url = "file:///android_asset/user.html";
            name.setText("用户协议");
        } else if (AppConstant.agreementNumber == 2) {
            url = "file:///android_asset/vip.html";
            name.setText("会员服务协议");
        } else if (AppConstant.agreementNumber == 3) {
            url = "file:///android_asset/q1.html";
            name.setText("已收集个人信息清单");
        } else if (AppConstant.agreementNumber == 4) {
            url = "file:///android_asset/q2.html";
            name.setText("与第三方共享个人信息清单");
        }


        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.loadUrl(url);
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity
        // still exists.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }

}
