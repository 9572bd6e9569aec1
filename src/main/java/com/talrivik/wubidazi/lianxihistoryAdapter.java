/*
 * Binds the lianxihistoryData records from lianxihistoryActivity to item_lianxihistory rows. Each
 * row shows a record's name, sudu, zhengquelv and data. Rows run in reverse list order, so the
 * last record in the list comes first.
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

public class lianxihistoryAdapter extends RecyclerView.Adapter<lianxihistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<lianxihistoryData> list;

    public lianxihistoryAdapter(Activity context, List<lianxihistoryData> list) {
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
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lianxihistory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Row p reads index size-1-p. With 4 records, row 0 shows list.get(3) and row 3 shows
        // list.get(0). An empty list gives zero rows, so binding never runs with size 0.
        holder.nameView.setText(list.get(list.size()-1-position).getName()) ;
        holder.suduView.setText(list.get(list.size()-1-position).getSudu()) ;
        holder.zhengquelvView.setText(list.get(list.size()-1-position).getZhengquelv()) ;
        holder.dataView.setText(list.get(list.size()-1-position).getData()) ;

    }

    /**
     * 显示的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so it matches the index range that
        // onBindViewHolder reverses.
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
        TextView dataView;
        public MyViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.nameView);
            suduView=view.findViewById(R.id.suduView);
            zhengquelvView=view.findViewById(R.id.zhengquelvView);
            dataView=view.findViewById(R.id.dataView);
        }
    }
}
