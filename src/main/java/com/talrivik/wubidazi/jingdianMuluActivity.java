/*
 * Lists the chapters of the novel chosen by constant.jingdianVaule, which also selects the title
 * and the arrays of chapter names and texts. The list is a one-column grid whose adapter is made
 * in onResume, not onCreate. The back button and the back key both just finish.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.jingdianRes.hongloumeng;
import com.talrivik.wubidazi.jingdianRes.sanguoyanyi;
import com.talrivik.wubidazi.jingdianRes.shuihuzhuan;
import com.talrivik.wubidazi.jingdianRes.xiyouji;

/**
 * Chapter list of the book constant.jingdianVaule (0 西游记, 1 水浒传, 2 三国演义, 3 红楼梦), set by
 * homeActivity. The adapter opens jingdianContentActivity for a chapter.
 */
public class jingdianMuluActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView mRecyclerView;
    public TextView title;
    /**
     * bookArray, nameArrays and contentArrays are index-aligned by book: index 2 gives 三国演义 with
     * sanguoyanyi's names and texts. A book added to one must go into all three at the same
     * position, because constant.jingdianVaule indexes each of them.
     */
    public String[] bookArray = {"西游记", "水浒传", "三国演义", "红楼梦"};
    public String[][] nameArrays = {xiyouji.nameArray, shuihuzhuan.nameArray, sanguoyanyi.nameArray, hongloumeng.nameArray};
    public String[][] contentArrays = {xiyouji.contentArray, shuihuzhuan.contentArray, sanguoyanyi.contentArray, hongloumeng.contentArray};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdian_mulu);
        context = this;
        title = findViewById(R.id.title);
        // A jingdianVaule outside 0–3 throws ArrayIndexOutOfBoundsException here, before any list
        // is built.
        title.setText(bookArray[constant.jingdianVaule]);
        mRecyclerView = findViewById(R.id.re);
        // A span count of 1 makes the grid a single vertical column of chapters.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every return, so chapters unlocked by a purchase lose their lock badge.
        mRecyclerView.setAdapter(new jingdianMuluAdapter(context, nameArrays[constant.jingdianVaule], contentArrays[constant.jingdianVaule]));
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, finishes; repeated events from a
        // held key go to super.onKeyDown, and after finish() it returns false without calling
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
