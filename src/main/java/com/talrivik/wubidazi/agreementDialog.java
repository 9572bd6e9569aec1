/*
 * Collects the first-run answer and opens the policy pages. Every tap goes through onClick. The
 * two answer buttons pass false or true to the OnCloseListener and leave dismissing to it. The
 * four document links each set AppConstant.agreementNumber before starting agreementActivity,
 * which reads that value when it is created.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Non-cancelable first-run dialog: pay1 refuses, pay2 agrees, and a to d open the policy pages.
 */
public class agreementDialog extends Dialog implements View.OnClickListener {

    public OnCloseListener listener;
    /**
     * Kept as an Activity so it can start agreementActivity and be handed to utils.setPl.
     */
    public Activity context;
    public TextView a, b, c, d, pay1, pay2;

    public agreementDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);

        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);

        // With both turned off, neither Back nor an outside tap closes the dialog; in
        // SplashActivity it closes only through the listener's dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        a = findViewById(R.id.a);
        b = findViewById(R.id.b);
        c = findViewById(R.id.c);
        d = findViewById(R.id.d);
        pay1 = findViewById(R.id.pay1);
        pay2 = findViewById(R.id.pay2);
        pay1.setOnClickListener(this);
        pay2.setOnClickListener(this);

        a.setOnClickListener(this);
        b.setOnClickListener(this);
        c.setOnClickListener(this);
        d.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay1) {
            // With a null listener, both answer buttons do nothing and the dialog stays open.
            if (listener != null) {//退出
                listener.onClick(this, false);
            }
        } else if (v.getId() == R.id.pay2) {
            if (listener != null) {//同意
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.a) {//隐私政策
            // Opening any document also sets the pl flag to 1.
            utils.setPl(1, context);
            AppConstant.agreementNumber = 0;
            context.startActivity(new Intent(getContext(), agreementActivity.class));
        } else if (v.getId() == R.id.b) {//用户协议
            utils.setPl(1, context);
            AppConstant.agreementNumber = 1;
            context.startActivity(new Intent(getContext(), agreementActivity.class));
        } else if (v.getId() == R.id.c) {//已收集个人信息清单
            utils.setPl(1, context);
            // The number has to be set before startActivity because agreementActivity reads it in
            // onCreate. Links c and d use 3 and 4, so page 2 is never opened from here.
            AppConstant.agreementNumber = 3;
            context.startActivity(new Intent(getContext(), agreementActivity.class));
        } else if (v.getId() == R.id.d) {//与第三方共享个人信息清单
            utils.setPl(1, context);
            AppConstant.agreementNumber = 4;
            context.startActivity(new Intent(getContext(), agreementActivity.class));
        }
    }


    /**
     * confirm is true for pay2 and false for pay1. The dialog itself is passed so the implementer
     * can dismiss it.
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
