/*
 * Shows the saved results for the classic text whose name is in constant.jingdianName, which
 * jingdianMuluAdapter sets before it opens a text. onCreate loads the matching jingdianhistoryData
 * rows through LitePal and puts that name in the title. It then shows either the empty view or the
 * list with jingdianhistoryAdapter attached.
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

public class jingdianhistoryActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public jingdianhistoryAdapter mAdapter;
    public List<jingdianhistoryData> list;
    public Activity context;
    public TextView title;
    public LinearLayout kongView;
    public List<String> lackedPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdianhistory);

        context=this;
        // The name is bound to the ? placeholder, so only records whose name column equals it are
        // returned.
        list= LitePal.where("name = ?", constant.jingdianName).find(jingdianhistoryData.class);
        kongView=findViewById(R.id.kongView);
        mAdapter=new jingdianhistoryAdapter(this,list);
        mRecyclerView=findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        title=findViewById(R.id.title);
        // Concatenating with an empty string always yields a String, so a null jingdianName shows
        // as the text "null".
        title.setText(""+constant.jingdianName);
        // With no records the adapter is never attached, and only kongView is visible.
        if(list.size()==0){
            kongView.setVisibility(View.VISIBLE);
        }else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    public void goBack(View view){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first back press; repeated key events go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
