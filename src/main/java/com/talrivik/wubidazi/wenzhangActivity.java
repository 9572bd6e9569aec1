/*
 * Lists stored wenzhangData articles in a single-column RecyclerView and shows the kongView
 * placeholder when there are none. The list is read from LitePal in onResume, so it reloads each
 * time this screen comes back from wenzhangContentActivity. notifyDataSetChanged repeats the same
 * load when wenzhangAdapter calls it after a rename or delete. The add button opens
 * wenzhangContentActivity in add mode for VIP users and offers the VIP purchase dialog to everyone
 * else.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

import java.util.List;

import org.litepal.LitePal;

// 文章页面，可以添加自定义文章

public class wenzhangActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView mRecyclerView;
    public List<wenzhangData> list;
    public wenzhangAdapter mAdapter;
    public LinearLayout kongView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhang);
        context = this;
        kongView = (LinearLayout) findViewById(R.id.kongView);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        // No adapter is attached here; onResume, which always follows onCreate, does the first
        // load.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    }

    /**
     * Builds a fresh adapter over a new query instead of notifying the current one, so the rows
     * match the database after wenzhangAdapter changes it.
     */
    public void notifyDataSetChanged() {
        list = LitePal.findAll(wenzhangData.class);
        mAdapter = new wenzhangAdapter(wenzhangActivity.this, list);
        // When the table is empty the old adapter is removed and only the empty view is shown.
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void add(View view) {
        if (AppConstant.isVip) {
            // Mode 0 tells wenzhangContentActivity to open empty for a new article. It must be set
            // before the activity starts, because that screen reads it in onCreate.
            constant.wenzhangVaule = 0;
            Intent intent = new Intent(context, wenzhangContentActivity.class);
            startActivity(intent);
        } else {
            buyVipDialog dialog = new buyVipDialog(context, R.style.dialog, new buyVipDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    Intent intent = new Intent(context, vipActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        list = LitePal.findAll(wenzhangData.class);
        mAdapter = new wenzhangAdapter(wenzhangActivity.this, list);
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
