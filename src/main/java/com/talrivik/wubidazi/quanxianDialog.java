/*
 * Shows the dialog_quanxian layout as a modal that the back key and outside taps cannot close. Its
 * single action view, play, reports to the OnCloseListener with confirm false. Dismissing is left
 * to the listener, because the dialog does not close itself.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class quanxianDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OnCloseListener listener;
    public TextView play;
    /**
     * With a null listener, tapping play has no effect and the dialog stays open.
     */
    public quanxianDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_quanxian);
        // Outside taps and the back key are both ignored, so play is the only exit.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        play=(TextView)findViewById(R.id.play);
        play.setOnClickListener(this);
    }

    /**
     * This class always passes false for confirm.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            if (listener != null) {
                listener.onClick(this, false);
            }
        }
    }
}
