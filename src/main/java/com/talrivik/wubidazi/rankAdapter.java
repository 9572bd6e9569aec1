/*
 * Binds rankActivity's user list into item_rank rows, one row per entry. Each row shows a 1-based
 * rank, the name, the avatar and the score. constant.tiaozhaoVaule chooses whether the score is
 * number1 or number2. The first three rows get their own rank colors.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talrivik.wubidazi.wxapi.user;

import java.util.List;

public class rankAdapter extends RecyclerView.Adapter<rankAdapter.MyViewHolder> {
    public List<user> list;
    public Activity context;
    public boolean r = true;


    public rankAdapter(Activity context, List<user> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused at
     * another position. That keeps the top-three colors set below from appearing on later rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Positions 0, 1 and 2 get three different colors; all other rows keep the layout's color.
        if(i==0){
            holder.rankView.setTextColor(context.getResources().getColor(R.color.fenhong));
        }
        if(i==1){
            holder.rankView.setTextColor(context.getResources().getColor(R.color.chengse));
        }
        if(i==2){
            holder.rankView.setTextColor(context.getResources().getColor(R.color.lanse));
        }
        // With no URL, the avatar keeps whatever image the layout gives it.
        if (list.get(i).getUrl() != null&&!list.get(i).getUrl().equals("")) {
            Picasso.with(context)
                    .load(list.get(i).getUrl())
                    .placeholder(R.mipmap.zw)
                    .error(R.mipmap.tx)
                    .fit()
                    .tag(context)
                    .into(holder.imageView);
        }
        // The rank is the position plus one; for example, i=0 shows "1".
        holder.rankView.setText(i+1+"");
        // Adding "" makes a null name show as "null" rather than throwing.
        holder.nameView.setText(list.get(i).getName()+"");
        // If tiaozhaoVaule is neither 0 nor 1, numberView keeps its layout text.
        if(constant.tiaozhaoVaule==0){
            holder.numberView.setText(list.get(i).getNumber1()+"个词组（5分钟）");
        }else if(constant.tiaozhaoVaule==1){
            holder.numberView.setText(list.get(i).getNumber2()+"个成语（5分钟）");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public TextView nameView;
        public TextView rankView;
        public TextView numberView;
        public MyViewHolder(View view) {
            super(view);
            rankView=(TextView)view.findViewById(R.id.rankView);
            nameView=(TextView)view.findViewById(R.id.nameView);
            numberView=(TextView)view.findViewById(R.id.numberView);
            imageView=(RoundedImageView)view.findViewById(R.id.imageView);
        }
    }

}
