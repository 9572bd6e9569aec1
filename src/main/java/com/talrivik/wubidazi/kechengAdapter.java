/*
 * Shows the lessons of the current practice type as a numbered grid inside kechengDialog and
 * switches MainActivity to the tapped lesson. Lessons up to constant.chushiNumber are open, and
 * all lessons are open for a VIP user. Other lessons show a lock image, and a tap on one opens
 * buyVipDialog, which leads to vipActivity. A tap on an open lesson stores the choice through
 * setIndex and resets constant.page. It then calls MainActivity's rest, stopTimer and setData in
 * that order before rebinding. The context must be a MainActivity, because both binding and clicks
 * cast it.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

public class kechengAdapter extends RecyclerView.Adapter<kechengAdapter.MyViewHolder> {

    /**
     * Row count: 20 until the constructor replaces it with the caller's value.
     */
    public int number=20;
    public Activity context;
    public kechengAdapter(Activity context,int number) {
        this.context = context;
        this.number=number;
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
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kecheng, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The limit is inclusive. With chushiNumber 2, positions 0, 1 and 2 (lessons 1 to 3) are
        // open. The lock is only hidden, never shown again, which relies on each position having
        // its own view type.
        if (AppConstant.isVip||position<=constant.chushiNumber){
            holder.imageView.setVisibility(View.GONE);
        }
        // The row that matches MainActivity.position gets bg_kecheng1 and green text, and every
        // other row gets the grey default. Both branches set the background and the colour, so a
        // rebind clears an old highlight.
        if (position==((MainActivity)context).position){
            holder.root.setBackground(context.getDrawable(R.drawable.bg_kecheng1));
            holder.textView.setTextColor(Color.parseColor("#04BE02"));
        }else {
            holder.root.setBackground(context.getDrawable(R.drawable.bg_kecheng));
            holder.textView.setTextColor(Color.parseColor("#8a8a8a"));
        }
        // Labels are one-based: position 0 shows titleText followed by 1.
        holder.textView.setText(((MainActivity)context).titleText+(position+1)) ;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.isVip||position<=constant.chushiNumber){
                    setIndex(position);
                    constant.page=0;
                    ((MainActivity)context).rest();
                    ((MainActivity)context).stopTimer();
                    ((MainActivity)context).setData();
                    // Rebinds every row, so the highlight is recomputed against
                    // MainActivity.position.
                    notifyDataSetChanged();
                }else {
                    new buyVipDialog(context, R.style.dialog, new buyVipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            context.startActivity(new Intent(context, vipActivity.class));
                            dialog.dismiss();
                        }
                    }).show();
                }

            }
        });

    }

    /**
     * Saves the chosen index through the utils setter that matches constant.lianxiVaule, from 2 to
     * 7. Any other value saves nothing.
     */
    public void setIndex(int index){
        if (constant.lianxiVaule==2){
            utils.setCzi(index,context);
        }else if (constant.lianxiVaule==3){
            utils.setCyi(index,context);
        }else if (constant.lianxiVaule==4){
            utils.setMyi(index,context);
        }else if (constant.lianxiVaule==5){
            utils.setGsi(index,context);
        }else if (constant.lianxiVaule==6){
            utils.setWyi(index,context);
        }else if (constant.lianxiVaule==7){
            utils.setWzi(index,context);
        }
    }

    /**
     * 显示的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return number;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView textView;
        ImageView imageView;
        public MyViewHolder(View view) {
            super(view);
            root=view.findViewById(R.id.root);
            textView=view.findViewById(R.id.textView);
            imageView=view.findViewById(R.id.imageView);

        }
    }

}
