/*
 * Shows the practice history records whose name equals constant.kechengVaule, the article name
 * wenzhangAdapter stores when a row is tapped, with the last record first. The query runs once in
 * onCreate, so records added while this screen stays open appear only after it is reopened.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.litepal.LitePal;

// 文章练习历史记录界面

public class wenzhanghistoryActivity extends AppCompatActivity{

    public Activity context;
    public RecyclerView mRecyclerView;
    public List<wenzhanghistoryData> list;
    public wenzhanghistoryAdapter mAdapter;
    public LinearLayout kongView;
    public List<String> lackedPermission;
    public TextView title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhanghistory);
        context = this;
        // 查询历史记录，筛选对应名称的历史记录
        list = LitePal.where("name = ?", constant.kechengVaule).find(wenzhanghistoryData.class);
        kongView = findViewById(R.id.kongView);
        mAdapter = new wenzhanghistoryAdapter(wenzhanghistoryActivity.this, list);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        title = findViewById(R.id.title);
        // Joining with an empty string turns a null name into the text null.
        title.setText(constant.kechengVaule + "");
        // With no records the adapter is never attached, so the RecyclerView stays empty behind
        // kongView.
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void goBack(View view) {
        finish();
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
