/*
 * Binds each bianmaData to an item view, with the code in pinyinView and the character in
 * hanziView. It holds the same list instance it was given, so later changes to that list appear
 * after a notify or a rebind.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class bianmaAdapter extends RecyclerView.Adapter<bianmaAdapter.MyViewHolder> {
    public Activity context;
    public List<bianmaData> list;

    public  bianmaAdapter(Activity context, List<bianmaData> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pinyin, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Skips binding when the position is past the end of the list, for example after the list
        // shrank.
        if(position<list.size()){
            holder.pinyinView.setText(list.get(position).getBianma());
            holder.hanziView.setText(list.get(position).getHanzi());
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returning the position gives every item its own view type. RecyclerView therefore never
     * reuses a holder from one position for another and creates a separate holder for each item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder
            extends RecyclerView.ViewHolder {
         TextView pinyinView,hanziView;
         LinearLayout root;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            pinyinView = itemView.findViewById(R.id.pinyinView);
            hanziView = itemView.findViewById(R.id.hanziView);
        }

    }
}
