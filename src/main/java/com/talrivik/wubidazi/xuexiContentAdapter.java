/*
 * Shows the 35 items of the current round as a strip for xuexiContentActivity, using the same list
 * and the same index formula, constant.xuexiPosition*35+position. It reads the activity's number
 * to highlight the current item. A tap writes the tapped position into number and calls setData,
 * so the activity does all the loading.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class xuexiContentAdapter extends RecyclerView.Adapter<xuexiContentAdapter.MyViewHolder> {

    public Activity context;

    public xuexiContentAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xuexicontent, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * A null list, or a position past the end of a short last level, leaves the row text as
     * inflated.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (constant.xuexiVaule==0){
            if (re.xuexiHanzi!=null&&constant.xuexiPosition*35+position<re.xuexiHanzi.length){
                holder.text.setText(""+re.xuexiHanzi[constant.xuexiPosition*35+position]);
            }
        }else if (constant.xuexiVaule==1){
            if (re.xuexiCizu!=null&&constant.xuexiPosition*35+position<re.xuexiCizu.length){
                holder.text.setText(""+re.xuexiCizu[constant.xuexiPosition*35+position]);
            }
        }else if (constant.xuexiVaule==2){
            if (re.xuexiChengyu!=null&&constant.xuexiPosition*35+position<re.xuexiChengyu.length){
                holder.text.setText(""+re.xuexiChengyu[constant.xuexiPosition*35+position]);
            }
        }

        //显示当前索引
        if (((xuexiContentActivity) context).number == position) {
            holder.text.setTextColor(context.getResources().getColor(R.color.app));
        }
        //记录点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((xuexiContentActivity) context).number = position;
                ((xuexiContentActivity) context).setData();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at 35 to match the round size in setData's end check, even when fewer items remain
        // in the list.
        return 35;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView text;

        public MyViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.root);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    /**
     * Each position has its own view type, so a holder bound at one position is reused only for
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
