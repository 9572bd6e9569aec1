/*
 * Shows a themed dialog with a title taken from constant.wenzhangName and four tappable text rows.
 * It reports the tapped row to the caller through OnCloseListener as an index from 0 to 3, and
 * passes the dialog instance so the listener can dismiss it. The views are looked up and wired in
 * onCreate, so these fields stay null until the dialog is first shown.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class shezhiDialog extends Dialog implements View.OnClickListener {
    public Activity context;
    public OnCloseListener listener;
    public TextView nameView;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shezhi);

        nameView=(TextView)findViewById(R.id.nameView);

        textView1=(TextView)findViewById(R.id.textView1);
        textView2=(TextView)findViewById(R.id.textView2);
        textView3=(TextView)findViewById(R.id.textView3);
        textView4=(TextView)findViewById(R.id.textView4);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);

        nameView.setText(constant.wenzhangName);
    }



    /**
     * The theme resource goes straight to Dialog. A null listener is accepted; each row's click
     * then does nothing, because onClick checks the listener before every call.
     */
    public shezhiDialog(Activity context,int theme, OnCloseListener listener) {
        super(context,theme);

        this.listener = listener;
        this.context = context;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textView1) {
            if (listener != null) {
                listener.onClick(this, 0);
            }
        }
        else if (id == R.id.textView2) {
            if (listener != null) {
                listener.onClick(this, 1);
            }
        }else if (id == R.id.textView3) {
            if (listener != null) {
                listener.onClick(this, 2);
            }
        }else if (id == R.id.textView4) {
            if (listener != null) {
                listener.onClick(this, 3);
            }
        }
    }



    public interface OnCloseListener {
        void onClick(Dialog dialog, int i);
    }
}
