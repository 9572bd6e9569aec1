/*
 * Shows a dialog that cannot be closed by tapping outside it or by pressing back, and turns each
 * button tap into a numeric code for OnCloseListener. The constructor only stores its arguments,
 * and onCreate inflates the layout, picks which of the two button groups to show and may hide the
 * rank button. onClick maps play to 0, back to 1, resume to 2, lishi to 3 and rank to 4, and never
 * dismisses the dialog itself.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class chengyutiaozhanDialog extends Dialog implements View.OnClickListener {

    public Context context;
    /**
     * May be null; every onClick branch checks it, so taps then do nothing.
     */
    public OnCloseListener listener;
    public TextView play,back;
    public TextView textView,resume,lishi,rank;
    public LinearLayout linearLayout1,linearLayout2;
    public int vaule;
    /**
     * vaule chooses the layout: 0 shows linearLayout1, any other value shows linearLayout2 with the
     * chengyu count.
     */
    public chengyutiaozhanDialog(Context context, int vaule, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.vaule = vaule;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout having been set first.
        setContentView(R.layout.dialog_chengyutiaozhan);

        //点击外部不消失
        setCanceledOnTouchOutside(false);
        //点击返回键不消失
        setCancelable(false);

        textView  = findViewById(R.id.textView);

        play = findViewById(R.id.play);
        play.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        resume = findViewById(R.id.resume);
        lishi = findViewById(R.id.lishi);
        rank = findViewById(R.id.rank);

        linearLayout1 = findViewById(R.id.linearlayout1);
        linearLayout2 = findViewById(R.id.linearlayout2);

        resume.setOnClickListener(this);
        lishi.setOnClickListener(this);
        rank.setOnClickListener(this);

        if(vaule ==0){
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        }else {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // constant.chengyuNumber is read only here, once per onCreate, so later changes to it
            // are not shown in an open dialog.
            textView.setText(constant.chengyuNumber+"个成语");
        }

        // When rank is hidden, the listener can never receive code 4.
        if(utils.getPl(context)==1||constant.hideAd){
            rank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is not cancelable, the listener has to call dismiss on the dialog it
        // receives for the dialog to close.
        switch (v.getId()) {
            case R.id.back:   //取消
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.play:   //重玩
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                break;
            case R.id.resume:   //继续
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            case R.id.lishi:   //历史记录
                if (listener != null) {
                    listener.onClick(this, 3);
                }
                break;
            case R.id.rank:   //排行榜
                if (listener != null) {
                    listener.onClick(this, 4);
                }
                break;
        }
    }

    /**
     * which carries the codes chosen in onClick, from 0 (play) to 4 (rank).
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int which);
    }
}
