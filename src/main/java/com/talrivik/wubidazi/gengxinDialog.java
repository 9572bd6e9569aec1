/*
 * Modal update prompt that shows the given text with two buttons and reports the choice to an
 * OnCloseListener, with confirm false for but1 or true for but2. Closing is left to the listener,
 * since neither the buttons, the back key nor an outside tap dismiss it here. When isForceUpdate
 * is true, but1 is hidden and only the confirm path remains.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class gengxinDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private OnCloseListener listener;
    public TextView but1, but2;
    public TextView text;
    public String upText;
    public Boolean isForceUpdate;


    public gengxinDialog(Context context, String upText, Boolean isForceUpdate,
                         int theme, OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.upText = upText;
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gengxin);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        text = (TextView) findViewById(R.id.text);
        but1 = (TextView) findViewById(R.id.but1);
        but2 = (TextView) findViewById(R.id.but2);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        text.setText(upText);
        // isForceUpdate is unboxed here, so passing null throws NullPointerException.
        if (isForceUpdate) {
            but1.setVisibility(View.GONE);
        } else {
            but1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With a null listener both buttons do nothing, and because the dialog is not cancelable
        // it then cannot be closed from the UI.
        switch (v.getId()) {
            case R.id.but1:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
            case R.id.but2:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            default:
                break;
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
