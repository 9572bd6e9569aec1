/*
 * Lists the classic texts in a RecyclerView and opens one on tap. Row 0 is open to every user, and
 * all rows are open when AppConstant.isVip is set. Open rows hide their lock view, and a tap
 * stores the row's text in constant.content and its name in constant.jingdianName, then starts
 * jingdianContentActivity. Other rows keep the lock, and a tap shows buyVipDialog, whose callback
 * starts vipActivity. nameArray sets the row count, and contentArray is read at the same
 * positions, so it must be at least as long.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

public class jingdianMuluAdapter extends RecyclerView.Adapter<jingdianMuluAdapter.MyViewHolder> {

    public Activity context;
    public String[] nameArray;
    public String[] contentArray;

    public jingdianMuluAdapter(Activity context,String[] nameArray,String[] contentArray) {
        this.context = context;
        this.nameArray=nameArray;
        this.contentArray=contentArray;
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
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jingdian, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The lock view is only ever hidden, never shown again here. This is enough because
        // getItemViewType gives each position its own type, so a holder is only rebound to the row
        // it was made for.
        if (AppConstant.isVip||position==0){
            holder.vipView.setVisibility(View.GONE);
        }

        holder.name.setText(nameArray[position]);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule is read again at tap time, so the tap uses the current
                // AppConstant.isVip value rather than the one seen at bind time.
                if (AppConstant.isVip || position == 0) {
                    constant.content=contentArray[position];
                    constant.jingdianName=nameArray[position];
                    context.startActivity(new Intent(context, jingdianContentActivity.class));
                }else {
                    new buyVipDialog(context, R.style.dialog, new buyVipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog's only button opens the VIP screen; the confirm flag is
                            // ignored.
                            context.startActivity(new Intent(context, vipActivity.class));
                            dialog.dismiss();
                        }
                    }).show();
                }

            }
        });

    }

    /**
     * 显示的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return nameArray.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public TextView name;
        public LinearLayout vipView;


        public MyViewHolder(View view) {
            super(view);
            root=view.findViewById(R.id.root);
            name=view.findViewById(R.id.name);
            vipView=view.findViewById(R.id.vipView);
        }

    }

}
