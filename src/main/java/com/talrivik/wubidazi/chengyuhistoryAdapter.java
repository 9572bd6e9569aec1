package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Binds history rows newest first: position 0 shows the last list element. Each row shows the
 * idiom count with a fixed five-minute label, plus the timestamp string stored with the record.
 */
public class chengyuhistoryAdapter extends RecyclerView.Adapter<chengyuhistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<chengyuhistoryData> list;

    public chengyuhistoryAdapter(Activity context, List<chengyuhistoryData> list) {
        this.context=context;
        this.list=list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chengyuhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Indexes from the end, e.g. with 3 records position 0 reads element 2 and position 2
        // reads element 0.
        holder.textView.setText(list.get(list.size()-1-position).getNumber()+"个成语（5分钟）");
        holder.dataView.setText(list.get(list.size()-1-position).getData());
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView,dataView;


        public MyViewHolder(View view) {
            super(view);
           textView=(TextView)view.findViewById(R.id.textView);
            dataView=(TextView)view.findViewById(R.id.dataView);
        }
    }

}
