/*
 * Shows a name field with cancel and confirm buttons and reports each tap to the OnCloseListener,
 * along with the EditText: 0 for cancel, 1 for confirm. Checking the name and dismissing the
 * dialog are left to the listener.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class wenzhangDialog extends Dialog implements View.OnClickListener {

    public Activity context;
    public OnCloseListener listener;
    public TextView cancelView;
    public TextView enterView;
    public EditText et;

    /*
     * 确定和取消
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, int postion, EditText et);
    }

    /**
     * The views are looked up when the dialog is first shown, so et stays null until then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wenzhang);
        et = findViewById(R.id.et);
        cancelView = findViewById(R.id.cancelView);
        enterView = findViewById(R.id.enterView);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    public wenzhangDialog(Activity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Taps on any other view match no case and are ignored. A null listener also makes both
        // buttons do nothing.
        switch (view.getId()) {
            case R.id.cancelView:
                if (listener != null) {
                    listener.onClick(this, 0, et);
                }
                break;
            case R.id.enterView:
                if (listener != null) {
                    listener.onClick(this, 1, et);
                }
                break;
        }
    }
}
