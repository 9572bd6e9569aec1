/*
 * Shows saved practice history for the lesson named in constant.kechengVaule. onCreate queries
 * lianxihistoryData through LitePal by that name and puts the name in the title. It then shows
 * either the empty view or the list with lianxihistoryAdapter attached. Both goBack and the first
 * back-key press finish the screen. The class also holds a helper that requests storage
 * permissions.
 */
package com.talrivik.wubidazi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class lianxihistoryActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public lianxihistoryAdapter mAdapter;
    public List<lianxihistoryData> list;
    public Activity context;
    public TextView title;
    public LinearLayout kongView;
    public List<String> lackedPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianxihistory);

        context=this;
        // The name is bound to the ? placeholder, so only exact name matches are returned.
        list= LitePal.where("name = ?", constant.kechengVaule).find(lianxihistoryData.class);
        kongView=findViewById(R.id.kongView);
        mAdapter=new lianxihistoryAdapter(this,list);
        mRecyclerView=findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        title=findViewById(R.id.title);
        title.setText(""+constant.kechengVaule);
        // An empty result leaves the RecyclerView without an adapter and shows kongView instead.
        if(list.size()==0){
            kongView.setVisibility(View.VISIBLE);
        }else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Marked for API 23 (M) because checkSelfPermission and requestPermissions exist on Activity
     * only from that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Builds a fresh list on each call and adds write or read external storage only when that
        // permission is not granted. Only those are requested, and if both are already granted
        // nothing is requested. The result comes back through onRequestPermissionsResult with
        // request code 1024.
        lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    public void goBack(View view){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press; repeated events go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Returns false after finishing, so the back key is reported as not handled.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
