/*
 * Binds each wenzhanghistoryData record to a row showing its name, speed, accuracy and date. All
 * four are stored as strings and set as given. Rows are mirrored, so the last list element is
 * shown first.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class wenzhanghistoryAdapter extends RecyclerView.Adapter<wenzhanghistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<wenzhanghistoryData> list;

    public wenzhanghistoryAdapter(Activity context, List<wenzhanghistoryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wenzhanghistory, parent, false));
    }

    /**
     * With four records, row 0 reads index 3 and row 3 reads index 0. An empty list gives zero
     * rows, so no index is computed.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 课程名称
        holder.nameView.setText(list.get(list.size() - 1 - position).getName());
        // 速度
        holder.suduView.setText(list.get(list.size() - 1 - position).getSudu());
        // 正确率
        holder.zhengquelvView.setText(list.get(list.size() - 1 - position).getZhengquelv());
        // 日期
        holder.dateView.setText(list.get(list.size() - 1 - position).getDate());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type for each position means every row gets its own holder, and no
        // holder is reused for another position.
        return position;
    }

    // 自定义ViewHolder，在里面获取控件
    class MyViewHolder extends RecyclerView.ViewHolder {
        // 课程名称
        TextView nameView;
        // 速度
        TextView suduView;
        // 正确率
        TextView zhengquelvView;
        // 日期
        TextView dateView;

        /**
         * Finds the four text views of item_wenzhanghistory once per holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            suduView = itemView.findViewById(R.id.suduView);
            zhengquelvView = itemView.findViewById(R.id.zhengquelvView);
            dateView = itemView.findViewById(R.id.dateView);
        }
    }
}
