/*
 * A help dialog that shows two caller-supplied strings and reports which of its three clickable
 * views was tapped. The constructor stores the strings. onCreate inflates the layout and puts the
 * strings into textView3 and textView4. It also routes clicks from play1, play2 and imageView into
 * one onClick, which maps them to 0, 1 and 2 for the OnCloseListener.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivik.wubidazi.R;

public class buyhelpDialog extends Dialog implements android.view.View.OnClickListener {

    public OnCloseListener listener;
    public Context context;
    public TextView play1,play2,t3,t4;
    public ImageView imageView;
    public String wxString;
    public String qqString;
    public buyhelpDialog(Context context, String wxName,String qqName,int themeResId,
                         OnCloseListener listener
                          ) {
        super(context, themeResId);
        this.context=context;
        this.listener = listener;
        this.wxString=wxName;
        this.qqString=qqName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyhelp);

        play1= (TextView) findViewById(R.id.play1);
        play1.setOnClickListener(this);
        play2= (TextView) findViewById(R.id.play2);
        play2.setOnClickListener(this);
        imageView= (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        t3= (TextView) findViewById(R.id.textView3);
        t4= (TextView) findViewById(R.id.textView4);
        // Concatenating with "" makes a null name appear as the word null.
        t3.setText(""+wxString);
        t4.setText(""+qqString);

    }
    @Override
    public void onClick(View v) {
        // Only the three registered views reach this switch; the default case ignores anything
        // else, and nothing here dismisses the dialog.
        switch (v.getId()){
            case R.id.play1:
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                break;
            case R.id.play2:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.imageView:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            default:
                break;
        }

    }

    public interface OnCloseListener {
        /**
         * num is 0 for play1, 1 for play2 and 2 for imageView.
         */
        public void onClick(Dialog dialog, int num);
    }
}
