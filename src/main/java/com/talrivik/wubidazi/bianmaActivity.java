/*
 * Looks up a code string for each character of the entered text and shows the results in a
 * six-column grid, with an action that copies them to the clipboard. play limits lookups to VIP
 * users or a remaining count. setData strips whitespace and fills list on a background thread.
 * handler then switches the screen between input mode and result mode on the main thread. detele
 * switches back to input mode without clearing list.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

import java.util.ArrayList;
import java.util.List;

public class bianmaActivity extends AppCompatActivity {
    /**
     * Filled by the worker thread in setData and then read on the main thread by the adapter and
     * fuzhi; it is cleared and refilled on each lookup.
     */
    public List<bianmaData> list;
    public Activity context;
    public bianmaAdapter mAdapter;
    public ProgressDialog pd;
    public RecyclerView mRecyclerView;
    public TextView play;
    public EditText et;
    public LinearLayout view1;
    public String content="";

    public char[] contentArray;
    public String  hanzi, bianma = "";

    public StringBuffer sbu = null;

    /**
     * Created on the main thread, so its messages run there; this lets the worker thread in
     * setData reach the views only through it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                pd.show();
            } else if (msg.what == 1) {
                et.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                // A new adapter is built for each result instead of notifying the old one, so the
                // grid always shows the freshly refilled list.
                mAdapter = new bianmaAdapter(context, list);
                mRecyclerView.setAdapter(mAdapter);

                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {



                utils.setToast("请删除生僻字，再重试", context);
                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin);
        context = this;

        view1 = findViewById(R.id.view1);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        sbu = new StringBuffer();
        list = new ArrayList<>();

        play = findViewById(R.id.play);
        et = findViewById(R.id.et);
        pd = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在查找中...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

    }

    /**
     * Returns to input mode; list and the adapter keep the last result, so fuzhi can still copy
     * it.
     */
    public void detele(View V) {
        et.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
    }


    /**
     * Rebuilds sbu from list. A matched entry adds hanzi(code) followed by a space, while an
     * unmatched entry, marked by a single-space code, adds only the character. For example, a
     * matched X with code abc followed by an unmatched Y gives "X(abc) Y".
     */
    public void fuzhi(View v) {
        sbu.delete(0, sbu.length());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBianma().equals(" ")) {
                sbu.append(list.get(i).getHanzi());
            } else {
                sbu.append(list.get(i).getHanzi() + "(" + list.get(i).getBianma() + ") ");
            }

        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("五笔", sbu.toString());
        cmb.setPrimaryClip(clipData);

        utils.setToast("复制成功", context);
    }

    public void play(View v) {
        // A non-VIP user whose count is zero or below gets the purchase dialog, whose button opens
        // vipActivity. Everyone else, VIP users included, has the count lowered by one before the
        // lookup.
        if (!AppConstant.isVip && utils.getCxNumber(context) <= 0) {
            new buyVipDialog(context, R.style.dialog, new buyVipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    context.startActivity(new Intent(context,vipActivity.class));
                    dialog.dismiss();
                }
            }).show();
        } else {
            utils.setCxNumber(utils.getCxNumber(context)-1, context);
            setData();
        }

    }

    public void setData() {
        // Removes ASCII spaces, newlines and full-width spaces (U+3000). Input made only of these
        // counts as empty and is rejected before any thread starts.
        content = et.getText().toString().replace(" ", "").replace("\n", "").replace("　", "");
        if (content.equals("")) {
            utils.setToast("请输入文字", context);
            return;
        }
        // Message 0 shows the spinner before the worker starts.
        handler.sendEmptyMessage(0);
        new Thread() {
            @Override
            public void run() {
                list.clear();
                // toCharArray splits by UTF-16 unit, so a character outside the Basic Multilingual
                // Plane becomes two entries, one for each surrogate half, each looked up on its
                // own.
                contentArray = content.toCharArray();
                for (int i = 0; i < contentArray.length; i++) {
                    hanzi = String.valueOf(contentArray[i]);
                    bianma = constant.bianmaMap.get(hanzi);
                    // Null and empty map values both fall back to a single space, which is the
                    // marker fuzhi uses to copy the character without a code.
                    if (bianma != null && !bianma.equals("")) {

                        list.add(new bianmaData(bianma, String.valueOf(contentArray[i])));
                    } else {

                        list.add(new bianmaData(" ", contentArray[i] + ""));
                    }

                }
                // Sent only after the loop ends, so the adapter is built over the complete list.
                handler.sendEmptyMessage(1);

            }
        }.start();
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event finishes the activity; repeats from a held key fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
