/*
 * Binds the names in the list that constant.xuexiVaule selects, one row per item, for
 * benContentActivity's horizontal RecyclerView. The row whose position equals the activity's
 * number gets the app colour, and tapping a row jumps the activity there through number and
 * setData. context is cast to benContentActivity, so this adapter only works inside that activity.
 */
package com.talrivik.wubidazi.other;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.constant;

import java.util.List;

public class benContentAdapter extends RecyclerView.Adapter<benContentAdapter.MyViewHolder> {
    public Activity context;
    public List<shengzi> shengziList;
    public List<cizu> cizuList;
    public List<chengyu> chengyuList;

    public benContentAdapter(Activity context,
                             List<shengzi> shengziList,
                             List<cizu> cizuList,
                             List<chengyu> chengyuList) {
        this.context = context;
        this.shengziList = shengziList;
        this.cizuList = cizuList;
        this.chengyuList = chengyuList;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so a holder is only rebound to the same
        // position. Because the colour set below is never reset, this keeps a highlighted colour
        // from carrying over to another row.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xuexicontent, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Must pick the same list that getItemCount counts. The activity loads only that list, so
        // the other two may be null.
        if (constant.xuexiVaule == 0) {
            holder.text.setText(shengziList.get(position).getName());
        } else if (constant.xuexiVaule == 1) {
            holder.text.setText(cizuList.get(position).getName());
        } else if (constant.xuexiVaule == 2) {
            holder.text.setText(chengyuList.get(position).getName());
        }

        if (((benContentActivity) context).number == position) {
            holder.text.setTextColor(context.getResources().getColor(R.color.app));
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((benContentActivity) context).number = position;
                ((benContentActivity) context).setData();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Any value other than 0 or 1 counts chengyuList.
        if (constant.xuexiVaule == 0) {
            return shengziList.size();
        } else if (constant.xuexiVaule == 1) {
            return cizuList.size();
        } else {
            return chengyuList.size();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        LinearLayout root;

        public MyViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            text = view.findViewById(R.id.text);
        }
    }
}
