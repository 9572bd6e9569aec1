/*
 * Shows one of three saved notebooks (characters, word groups or idioms), chosen by
 * constant.xuexiVaule, by loading the matching LitePal table and handing it to benAdapter in a
 * one-column grid. setView is the single refresh point: onCreate calls it once, and benAdapter
 * calls it again after each delete, so every refresh runs a fresh query and installs a new
 * adapter. play opens benContentActivity only when the list for the current mode has entries.
 */
package com.talrivik.wubidazi.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.constant;
import com.talrivik.wubidazi.utils;

import java.util.List;

import org.litepal.LitePal;

public class benActivity extends AppCompatActivity {

    /**
     * setView loads only the list for the current mode; the other two keep whatever an earlier
     * call left in them, which starts as null, and benAdapter shows the first non-null one.
     */
    public List<shengzi> shengziList;
    public List<cizu> cizuList;
    public List<chengyu> chengyuList;
    public benAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;
    public TextView title;
    public LinearLayout kongView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben);
        context = this;
        title = findViewById(R.id.title);
        kongView = findViewById(R.id.kongView);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        setView();
    }

    public void setView(){
        if (constant.xuexiVaule == 0) {
            title.setText("汉字本");
            shengziList = LitePal.findAll(shengzi.class);
            // When the list is empty, the empty view is shown and the old adapter is removed.
            if (shengziList.size() == 0) {
                kongView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(null);
                return;
            }
        } else if (constant.xuexiVaule == 1) {
            title.setText("词组本");
            cizuList = LitePal.findAll(cizu.class);
            if (cizuList.size() == 0) {
                kongView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(null);
                return;
            }
        } else if (constant.xuexiVaule == 2) {
            title.setText("成语本");
            chengyuList = LitePal.findAll(chengyu.class);
            if (chengyuList.size() == 0) {
                kongView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(null);
                return;
            }
        }
        // All three lists are passed, and the adapter picks by null checks in the order
        // characters, word groups, idioms.
        mAdapter = new benAdapter(this, shengziList, cizuList, chengyuList, kongView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void play(View view) {
        // Modes 0 and 1 pick their own lists, and any other value falls through to chengyuList.
        List<?> list = constant.xuexiVaule == 0 ? shengziList : constant.xuexiVaule == 1 ? cizuList : chengyuList;
        if (list == null || list.size() == 0) {
            utils.setToast("本子里还没有内容", context);
            return;
        }
        startActivity(new Intent(context, benContentActivity.class));
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCnt = event.getRepeatCount();
        // Returning false after finish reports the key as not consumed; repeated back events go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCnt == 0) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
