/*
 * Binds the jingdianhistoryData records that jingdianhistoryActivity passes in to
 * item_wenzhanghistory rows. Each row shows a record's name, sudu, zhengquelv and date. Rows run
 * in reverse list order, so the last record in the list appears at the top.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class jingdianhistoryAdapter extends RecyclerView.Adapter<jingdianhistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<jingdianhistoryData> list;

    public jingdianhistoryAdapter(Activity context, List<jingdianhistoryData> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * 对控件进行初始化，以及赋值
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wenzhanghistory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Position p maps to index size-1-p. With 3 records, row 0 shows list.get(2) and row 2
        // shows list.get(0). The list is read once per field, so it must not change between these
        // four calls.
        holder.nameView.setText(list.get(list.size()-1-position).getName()) ;
        holder.suduView.setText(list.get(list.size()-1-position).getSudu()) ;
        holder.zhengquelvView.setText(list.get(list.size()-1-position).getZhengquelv()) ;
        holder.dateView.setText(list.get(list.size()-1-position).getDate()) ;

    }

    /**
     * 显示的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView suduView;
        TextView zhengquelvView;
        TextView dateView;
        public MyViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.nameView);
            suduView=view.findViewById(R.id.suduView);
            zhengquelvView=view.findViewById(R.id.zhengquelvView);
            dateView=view.findViewById(R.id.dateView);
        }
    }
}
