/*
 * Shows a leaderboard of up to 100 Bmob user records, together with the current user's avatar,
 * name, best score and position. constant.tiaozhaoVaule selects either the number1 (词组) board or
 * the number2 (成语) board. onCreate fills the header from utils and then calls setData. setData
 * shows the loading dialog and runs the query asynchronously. Its callback either fills the
 * RecyclerView through rankAdapter or shows kongView with a message, and then dismisses the
 * dialog. onDestroy also dismisses the dialog, in case it is still showing when the activity is
 * destroyed.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talrivik.wubidazi.wxapi.user;

import java.util.List;

public class rankActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public rankAdapter mAdapter;
    public Activity context;
    public Dialog dialog;
    public LinearLayout kongView;
    public RoundedImageView imageView;
    public TextView nameView;
    public TextView rankView;
    public TextView numberView;
    /**
     * 1-based position of the current user in the fetched list; 0 means the user was not found.
     */
    public int pm = 0;
    public TextView text,title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        context=this;
        // Must be created before setData, which calls show() on it.
        dialog= LoadingDialog.getLoadingDialog(this,"加载中...");
        kongView=(LinearLayout)findViewById(R.id.kongView);
        text=(TextView)findViewById(R.id.text);
        title=(TextView)findViewById(R.id.title);
        numberView=(TextView)findViewById(R.id.numberView);
        imageView=(RoundedImageView)findViewById(R.id.imageView);
        nameView=(TextView) findViewById(R.id.nameView);
        rankView=(TextView) findViewById(R.id.rankView);
        setImageView(utils.getUrl(context));//设置头像
        nameView.setText(utils.getName(context));
        // If the value is neither 0 nor 1, no query runs and the title and score keep their layout
        // defaults.
        if(constant.tiaozhaoVaule==0){
            // In Bmob's order syntax a leading "-" sorts that field in descending order, so the
            // highest number1 comes first.
            setData("-number1");
            numberView.setText(utils.getMostCizu(context)+"个词组（5分钟）");
            title.setText("词组排行榜");

        }else if(constant.tiaozhaoVaule==1){
            setData("-number2");
            numberView.setText(utils.getMostChengyu(context)+"个成语（5分钟）");
            title.setText("成语排行榜");
        }
    }
    /**
     * 查询数据排序100条
     */
    public void setData(String order){
        dialog.show();
        BmobQuery<user> query = new BmobQuery<user>();
        // Only the top 100 are searched, so a user ranked below 100 gets 无排名 even when they have a
        // record.
        query.order(order)
                .setLimit(100);
        query.findObjects(new FindListener<user>() {
            @Override
            public void done(List<user> list, BmobException e) {
                if (e == null) {
                    // The position is only written when an openid is stored; otherwise rankView
                    // keeps its layout text.
                    if (utils.getOpenid(context)!=null&&!utils.getOpenid(context).equals("")) {
                        //设置自己排名
                        for (int i=0 ;i<list.size();i++){
                            // Matches by openid; for example, a match at i=2 gives pm=3.
                            if(list.get(i).getOpenid().equals(utils.getOpenid(context))){
                                pm=i+1;
                                break;
                            }
                        }
                        if(pm==0){
                            rankView.setText("无排名");
                        }else {
                            rankView.setText(pm + "");
                        }
                    }
                    // An empty result shows kongView with a message instead of the list.
                    if(list.size()==0){
                        kongView.setVisibility(View.VISIBLE);
                        text.setText("没有数据！");
                    }else {
                        mAdapter = new rankAdapter(rankActivity.this, list);
                        mRecyclerView = (RecyclerView) findViewById(R.id.re);
                        // A grid with a span count of 1 lays the items out as a single column.
                        mRecyclerView.setLayoutManager(new GridLayoutManager(rankActivity.this, 1));
                        mRecyclerView.setAdapter(mAdapter);
                    }

                } else {
                    // Every error shows its code in text. Only codes 9010 and 9016 also get a
                    // toast, with the messages the code gives them.
                    kongView.setVisibility(View.VISIBLE);
                    text.setText("加载失败，请退出重试！\n"+"错误码："+e.getErrorCode());
                    if(e.getErrorCode()==9010){
                        utils.setToast("网络超时",context);
                    }else if(e.getErrorCode()==9016){
                        utils.setToast("无网络连接，请检查网络",context);
                    }
                }
                // Runs on both paths. dismiss can throw if the activity's window is already gone,
                // and such an exception is only printed.
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载图片
     * @param url
     */
    private void setImageView(String url) {
        // Both a null and an empty URL fall back to the default avatar without a network request.
        if (url == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }
        if (url.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }
        // While loading, zw is shown; a failed load also shows tx.
        Picasso.with(context)
                .load(url)
                .placeholder(R.mipmap.zw)
                .error(R.mipmap.tx)
                .fit()
                .tag(context)
                .into(imageView);
    }
    public void goBack(View view){
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen; repeated events from a held key go to
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {//手机返回键处理
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed while the query is still pending and the
        // dialog is still showing.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e2){
            e2.printStackTrace();
        }
    }
}
