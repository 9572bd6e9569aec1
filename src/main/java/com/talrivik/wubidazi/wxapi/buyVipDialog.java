/*
 * A dialog built from the buy-VIP layout whose play view reports a click to the caller's
 * OnCloseListener. Unlike buySuccessDialog, it keeps Dialog's default cancel behavior, so back and
 * outside taps still close it.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.R;

public class buyVipDialog extends Dialog implements android.view.View.OnClickListener {

    public OnCloseListener listener;
    public TextView play;

    public buyVipDialog(Context context, int themeResId,
                          OnCloseListener listener
                          ) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyvip);

        play= (TextView) findViewById(R.id.play);
        play.setOnClickListener(this);


    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // confirm is always false, and dismissing is left to the listener.
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
