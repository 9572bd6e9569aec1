/*
 * Opens the level list for one of three learning sets chosen by constant.xuexiVaule: single
 * characters, word groups or idioms. onCreate loads the chosen set into the matching static array
 * in re and computes the level count at 35 items per level. Each onResume then builds a fresh
 * guanqiaAdapter with that count in a five-column grid. An ad loader is created and handed to the
 * adapter only when utils.getPl does not return 1; otherwise null is passed.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.talrivik.wubidazi.neirong.chengyuNeiRong;
import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.other.benActivity;

public class guanqiaActivity extends AppCompatActivity {

    /**
     * Level count. It stays 0 when xuexiVaule is not 0, 1 or 2, which leaves the grid empty and
     * the title unset.
     */
    public int number = 0;
    public StringBuffer cizu = null;
    public StringBuffer chengyu = null;

    public Activity context;
    public RecyclerView mRecyclerView;
    public guanqiaAdapter gqAdapter;
    public TextView title, benView;

    public TTAdNative mTTAdNative;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanqia);
        context = this;
        cizu = new StringBuffer();
        chengyu = new StringBuffer();
        benView = (TextView) findViewById(R.id.benView);

        if (utils.getPl(getApplicationContext()) != 1) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        }

        title = (TextView) findViewById(R.id.title);
        if (constant.xuexiVaule == 0) {
            title.setText("常用汉字");
            re.xuexiHanzi = re.hanzi.toCharArray();
            // Rounds up: 100 characters give 100 / 35 = 2 with remainder 30, so 3 levels, while 70
            // characters give exactly 2.
            if (re.hanzi.length() % 35 != 0) {
                number = re.hanzi.length() / 35 + 1;
            } else {
                number = re.hanzi.length() / 35;
            }
            benView.setText("汉字本");
        } else if (constant.xuexiVaule == 1) {
            title.setText("常用词组");
            // Joins the entries with commas and splits them again, so the level count comes from
            // the split result. For ["ab", "cd"] the buffer is "ab,cd" and the split has 2 items.
            for (int i = 0; i < cizuNeiRong.cizu.length; i++) {
                if (i == cizuNeiRong.cizu.length - 1) {
                    cizu.append(cizuNeiRong.cizu[i]);
                } else {
                    cizu.append(cizuNeiRong.cizu[i] + ",");
                }
            }
            re.xuexiCizu = cizu.toString().split(",");
            if (re.xuexiCizu.length % 35 != 0) {
                number = re.xuexiCizu.length / 35 + 1;
            } else {
                number = re.xuexiCizu.length / 35;
            }
            benView.setText("词组本");
        } else if (constant.xuexiVaule == 2) {
            title.setText("常用成语");
            for (int i = 0; i < chengyuNeiRong.chengyu.length; i++) {
                if (i == chengyuNeiRong.chengyu.length - 1) {
                    chengyu.append(chengyuNeiRong.chengyu[i]);
                } else {
                    chengyu.append(chengyuNeiRong.chengyu[i] + ",");
                }
            }
            re.xuexiChengyu = chengyu.toString().split(",");
            if (re.xuexiChengyu.length % 35 != 0) {
                number = re.xuexiChengyu.length / 35 + 1;
            } else {
                number = re.xuexiChengyu.length / 35;
            }
            benView.setText("成语本");
        }


    }

    public void ben(View view) {
        startActivity(new Intent(context, benActivity.class));

    }

    /**
     * A new adapter on each call re-reads the stored progress and the highlighted level, so
     * returning from a level shows the current state.
     */
    public void setData() {
        gqAdapter = new guanqiaAdapter(this, mTTAdNative, number);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setAdapter(gqAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        setData();

    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; repeated events from a held key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
