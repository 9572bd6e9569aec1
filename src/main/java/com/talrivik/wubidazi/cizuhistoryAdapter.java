/*
 * Binds history records to rows in reverse order, so the last element of the list appears at the
 * top. Each row shows the record's number with a fixed five-minute phrase, and its getData text
 * below.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class cizuhistoryAdapter extends RecyclerView.Adapter<cizuhistoryAdapter.MyViewHolder> {

    public List<cizuhistoryData> list;

    public Activity context;


    public cizuhistoryAdapter(Activity context, List<cizuhistoryData> list){

        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cizuhistory,parent,false));
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        // The index is mirrored: with 3 records, position 0 reads index 2 and position 2 reads
        // index 0.
        holder.textView.setText(list.get(list.size()-1-position).getNumber()+"个词组（5分钟）");
        holder. dataView.setText(list.get(list.size()-1-position).getData());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never reused
        // for a different position.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView dataView;


        public MyViewHolder(View itemView) {
            super(itemView);
            textView  = itemView.findViewById(R.id.textView);
            dataView  = itemView.findViewById(R.id.dataView);
        }
    }

}
