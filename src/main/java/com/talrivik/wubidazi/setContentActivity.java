package com.talrivik.wubidazi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Help and contact page, opened from the 我的 tab. It shows the two help texts and, when the
 * server's linkShow is loaded and not "0", the contacts of linkText ("微信;QQ"); the splash loads
 * all of them from the config row.
 */
public class setContentActivity extends AppCompatActivity {

    public TextView text1, text2, wxView, qqView;
    public View linkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_content);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        linkView = findViewById(R.id.linkView);
        wxView = findViewById(R.id.wxView);
        qqView = findViewById(R.id.qqView);
        // An empty server text keeps the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(AppConstant.wentiText1)) {
            text1.setText(AppConstant.wentiText1);
        }
        if (!TextUtils.isEmpty(AppConstant.wentiText2)) {
            text2.setText(AppConstant.wentiText2);
        }
        // A null linkText gives no parts, which hides the contact block below.
        String[] links = AppConstant.linkText == null ? new String[0] : AppConstant.linkText.split(";");
        // At least two parts are needed: "abc" alone hides the block, and any parts after the
        // second are ignored.
        if (AppConstant.linkShow == null || AppConstant.linkShow.equals("0") || links.length < 2) {
            linkView.setVisibility(View.GONE);
        } else {
            wxView.setText("微信：" + links[0]);
            qqView.setText("QQ：" + links[1]);
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
