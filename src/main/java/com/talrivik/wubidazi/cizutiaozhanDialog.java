/*
 * Shows the challenge's modal dialog in one of two layouts chosen by vaule and forwards each
 * button press to the OnCloseListener as a numeric code. Mode 0 shows linearLayout1; any other
 * value shows linearLayout2 with the last score from constant.cizuNumber. The dialog cannot be
 * cancelled, so the listener alone decides when it closes and what happens next.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class cizutiaozhanDialog extends Dialog implements View.OnClickListener
{
    public Context context;
    public TextView textView,play,back,resume,lishi,rank;
    public LinearLayout linearLayout1,linearLayout2;
    public OnCloseListener listener;
    /**
     * 0 selects the start layout; any other value selects the result layout.
     */
    public int vaule;
    public cizutiaozhanDialog(Context context, int vaule,int theme, OnCloseListener listener)
    {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.vaule = vaule;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cizutiaozhan);
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; only a dismiss from the listener does.
        setCancelable(false);

        textView = (TextView) findViewById(R.id.textView);
        play = (TextView) findViewById(R.id.play);
        back = (TextView) findViewById(R.id.back);
        resume = (TextView) findViewById(R.id.resume);
        lishi = (TextView) findViewById(R.id.lishi);
        rank = (TextView) findViewById(R.id.rank);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearlayout2);

        play.setOnClickListener(this);
        back.setOnClickListener(this);
        resume.setOnClickListener(this);
        lishi.setOnClickListener(this);
        rank.setOnClickListener(this);
        if(vaule==0){
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        }else {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // constant.cizuNumber is read once, when the dialog is first created, so the caller
            // must set it beforehand.
            textView.setText(constant.cizuNumber + "个词组");
        }

        // The ranking button is hidden when utils.getPl returns 1 or constant.hideAd is true.
        if (utils.getPl(context) == 1||constant.hideAd) {
            rank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Codes: back 1, play 0, resume 2, lishi 3, rank 4; with no listener a click does nothing.
        switch (v.getId())
        {
            case R.id.back: // 关闭
                if (listener != null)
                    listener.onClick(this, 1);
                break;
            case R.id.play: // 启动
                if (listener != null)
                    listener.onClick(this, 0);
                break;
            case R.id.resume: // 重新开始
                if (listener != null)
                    listener.onClick(this, 2);
                break;
            case R.id.lishi: // 历史记录
                if (listener != null)
                    listener.onClick(this, 3);
                break;
            case R.id.rank: // 界面跳转
                if (listener != null)
                    listener.onClick(this, 4);
                break;
        }
    }

    /**
     * Receives this dialog, so the listener can dismiss it, together with the button code from
     * onClick.
     */
    public interface OnCloseListener
    {
        void onClick(Dialog dialog, int id);
    }
}
