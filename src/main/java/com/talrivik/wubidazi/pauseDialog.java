/*
 * Shows the dialog_pause layout as a modal that neither the back key nor a tap outside can close.
 * The only way out is the view with id play. Tapping it calls the OnCloseListener with confirm set
 * to false. The dialog never dismisses itself, so the listener must do it.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class pauseDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OnCloseListener listener;
    public TextView play;
    /**
     * The listener may be null, but then tapping play does nothing and the user cannot leave the
     * dialog.
     */
    public pauseDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_pause);
        // Together with setCancelable(false), this makes the play view the only exit.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        play=(TextView)findViewById(R.id.play);
        play.setOnClickListener(this);
    }

    /**
     * This class only ever passes false for confirm.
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
