/*
 * Dialog offering two choices after a round. play1 reports index 0, meaning practice again, and
 * play2 reports index 1, meaning exit, to the OnCloseListener given at construction. It never
 * dismisses itself; the listener receives the dialog and must dismiss it.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class xuexiDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OnCloseListener listener;
    public TextView play1,play2;
    public xuexiDialog(Context context, int themeResId,OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xuexi);
        play1 = (TextView) findViewById(R.id.play1);
        play1.setOnClickListener(this);
        play2 = (TextView) findViewById(R.id.play2);
        play2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //再练一次
            case R.id.play1:
                if (listener != null) {
                    listener.onClick(this,0);
                }
                break;
            //退出
            case R.id.play2:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * index is 0 or 1 as sent by onClick. The Dialog is passed along so the receiver can dismiss
     * it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int index);
    }
}
