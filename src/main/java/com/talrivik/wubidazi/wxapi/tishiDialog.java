/*
 * Non-cancelable prompt that asks the user either to log in or to buy a membership, depending on
 * the stored login flag. The close image reports confirm = false through OnCloseListener, and the
 * action text reports true; the caller decides what each means.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.utils;

/**
 *
 * 登录或开通会员提示弹窗
 *
 */

public class tishiDialog extends Dialog implements View.OnClickListener {
    public OnCloseListener listener;
    public TextView playView;
    public TextView textView;
    public Activity context;
    public ImageView imageView;

    /**
     * theme is passed straight to Dialog; the listener may be null, in which case clicks do
     * nothing.
     */
    public tishiDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_tishi);

        //初始化
        playView = (TextView) findViewById(R.id.playView);
        textView = (TextView) findViewById(R.id.textView);
        playView.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(this);

        // The outside-touch and back-key dismissals are disabled, so the listener callbacks are
        // the only exit.
        this.setCanceledOnTouchOutside(false);     //禁用点击
        this.setCancelable(false); //禁用返回键

        //判断是否登录
        if (!utils.getLogin(context)) {
            textView.setText("请您先登录账号");
            playView.setText("立即登录");
            playView.setTextColor(context.getResources().getColor(R.color.bai));
            playView.setBackgroundResource(R.drawable.bg_lv);
        } else {
            textView.setText("需要开通会员才能使用");
            playView.setText("便宜开通");
            playView.setBackgroundResource(R.drawable.bg_vip);
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the close image counts as confirmation.
        if (v.getId() == R.id.imageView) {
            if (listener != null) {
                listener.onClick(tishiDialog.this, false);
            }
        } else {
            if (listener != null) {
                listener.onClick(tishiDialog.this, true);
            }
        }
    }

    /**
     * The dialog passes itself so the caller can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
