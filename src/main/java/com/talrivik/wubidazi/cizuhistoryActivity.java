/*
 * Shows the saved cizuhistoryData records from LitePal as a single-column list, or an empty-state
 * view when there are none. The records are read once in onCreate and passed to
 * cizuhistoryAdapter. The back key and goBack both finish the activity.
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

public class cizuhistoryActivity extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public List<String> lackedPermission;
    public Activity context;
    public LinearLayout kongView;
    public cizuhistoryAdapter mAdapter;

    public List<cizuhistoryData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cizuhistory);
        this.context = this;

        // The list is not reloaded anywhere else in this class.
        list = LitePal.findAll(cizuhistoryData.class);

        kongView = findViewById(R.id.kongView);

        mAdapter = new cizuhistoryAdapter(this,list);
        mRecyclerView = findViewById(R.id.re);
        // A span count of 1 makes the grid a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager( context,1));

        // The adapter is attached only when records exist; with none, the RecyclerView stays
        // without an adapter and kongView is shown instead.
        if(list.size()==0){
            kongView.setVisibility(View.VISIBLE);
        }else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Gathers the storage permissions that are not yet granted and requests them together with
     * request code 1024; nothing is requested if both are already granted.
     */
    private void checkAndRequestPermission(){
        lackedPermission = new ArrayList<>();
        if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if(lackedPermission.size() != 0){
            String[] arr = new String[lackedPermission.size()];
            lackedPermission.toArray(arr);
            requestPermissions(arr,1024);

        }
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void goBack(View v){
        finish();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; repeated events from a held key, and
        // all other keys, go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
