/*
 * Shows a non-cancellable end dialog with constant.sudu and constant.zheng in two text views and
 * forwards its three buttons to the OnCloseListener as codes. The codes differ from
 * cizutiaozhanDialog's: here resume sends 0, lishi 1 and back 2, so one listener cannot serve both
 * dialogs unchanged.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class endDialog extends Dialog implements View.OnClickListener
{
    public Context context;
    public TextView textView1,textView2,back,resume,lishi;
    public OnCloseListener listener;
    public endDialog(Context context, int theme, OnCloseListener listener)
    {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        // Both texts are read once, on creation, so the caller must set the two constants before
        // showing the dialog.
        textView1.setText(constant.sudu);
        textView2.setText(constant.zheng);


        resume = (TextView) findViewById(R.id.resume);
        back = (TextView) findViewById(R.id.back);
        lishi = (TextView) findViewById(R.id.lishi);
        resume.setOnClickListener(this);
        back.setOnClickListener(this);
        lishi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        // With no listener a click does nothing, and since the dialog cannot be cancelled it stays
        // open.
        switch (v.getId())
        {
            case R.id.back: // 关闭
                if (listener != null)
                    listener.onClick(this, 2);
                break;
            case R.id.resume: // 启动
                if (listener != null)
                    listener.onClick(this, 0);
                break;
            case R.id.lishi: // 历史记录
                if (listener != null)
                    listener.onClick(this, 1);
                break;
        }
    }

    public interface OnCloseListener
    {
        void onClick(Dialog dialog, int id);
    }
}
