/*
 * Shows the saved results of past five-minute idiom rounds. onCreate loads every record row
 * through LitePal and hands the list to chengyuhistoryAdapter in a one-column grid. If no rows
 * exist, the empty-state view is shown and the adapter is never attached. A private helper can
 * request both external-storage permissions that are not yet granted. The back button and the back
 * key both just finish the screen.
 */
package com.talrivik.wubidazi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class chengyuhistoryActivity extends AppCompatActivity {
    public Activity context;
    public List<chengyuhistoryData> list;
    public chengyuhistoryAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public LinearLayout kongView;
    public List<String> lackedPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengyuhistory);
        context=this;
        // Loads every stored row at once; the rows are written by the challenge screen when a
        // round ends.
        list= LitePal.findAll(chengyuhistoryData.class);
        kongView=(LinearLayout)findViewById(R.id.kongView);
        mAdapter = new chengyuhistoryAdapter(chengyuhistoryActivity.this, list);
        mRecyclerView =(RecyclerView) findViewById(R.id.re);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is attached only when there is data, so an empty history shows only
        // kongView.
        if(list.size()==0)
            kongView.setVisibility(View.VISIBLE);
        else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
    /**
     * 检查并且请求权限
     */
    private void checkAndRequestPermission() {
        // Rebuilt on each call, so it lists only the permissions that are still missing at that
        // moment.
        lackedPermission = new ArrayList<>();// 创建检查不通过的权限列表
        //检查是否有读写权限
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 有权限没有通过，需要申请
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 有权限没有通过，需要申请
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 如果检查不通过列表不是空的，那么就执行请求操作
        if (lackedPermission.size() == 0) {// 权限都已经有了
        } else {// 请求权限方法
            // The missing permissions are copied into an array because requestPermissions takes
            // String[]; 1024 is the request code a result callback would see.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }
    public void goBack(View view) {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; repeat events from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
                return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
