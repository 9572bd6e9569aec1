/*
 * Builds a spinner ProgressDialog with the given message that ignores taps outside it; the caller
 * must show and dismiss it.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框（代码生成，不用布局文件）。
 */
public class LoadingDialog {

    public static Dialog getLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
