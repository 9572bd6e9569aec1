/*
 * A dialog that ignores back and outside taps, so it closes only through code that reacts to its
 * goBack view. That view's click is passed to the caller's OnCloseListener.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.R;

public class buySuccessDialog extends Dialog implements View.OnClickListener {

    public OnCloseListener listener;

    public TextView goBack;


    public buySuccessDialog(Context context, int themeResId,
                          OnCloseListener listener
                          ) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_success_dialog);
        goBack= (TextView) findViewById(R.id.goBack);
        goBack.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Always reports confirm=false, and this class never dismisses itself, so the listener
            // has to close the dialog.
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
