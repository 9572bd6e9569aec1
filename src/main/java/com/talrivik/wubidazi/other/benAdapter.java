/*
 * Binds one notebook's entries into item_ben rows, each showing the name, the getBianma value and
 * a delete control. The list to show is chosen by null checks: the first non-null of shengziList,
 * cizuList and chengyuList wins in both onBindViewHolder and getItemCount, so at least one of them
 * must be non-null. A delete removes rows by name through LitePal, then calls benActivity.setView,
 * which queries again and replaces this adapter rather than updating it.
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

import java.util.List;

import org.litepal.LitePal;

public class benAdapter extends RecyclerView.Adapter<benAdapter.MyViewHolder> {
    public List<shengzi> shengziList;
    public List<cizu> cizuList;
    public List<chengyu> chengyuList;
    /**
     * The delete handlers cast this to benActivity, so it must be that activity.
     */
    public Activity context;
    public LinearLayout kongView;

    public benAdapter(Activity context, List<shengzi> shengziList, List<cizu> cizuList, List<chengyu> chengyuList, LinearLayout kongView) {
        this.context = context;
        this.shengziList = shengziList;
        this.cizuList = cizuList;
        this.chengyuList = chengyuList;
        this.kongView = kongView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ben, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (shengziList != null) {
            holder.name.setText(shengziList.get(position).getName());
            holder.pinyin.setText(shengziList.get(position).getBianma());
            holder.detele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every shengzi row with this name is deleted, so duplicates by name all go at
                    // once; the captured position is not reused, because setView builds a new
                    // adapter right after.
                    LitePal.deleteAll(shengzi.class, "name = ?", shengziList.get(position).getName());
                    ((benActivity) context).setView();
                }
            });
        } else if (cizuList != null) {
            holder.name.setText(cizuList.get(position).getName());
            holder.pinyin.setText(cizuList.get(position).getBianma());
            holder.detele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LitePal.deleteAll(cizu.class, "name = ?", cizuList.get(position).getName());
                    ((benActivity) context).setView();
                }
            });
        } else if (chengyuList != null) {
            holder.name.setText(chengyuList.get(position).getName());
            holder.pinyin.setText(chengyuList.get(position).getBianma());
            holder.detele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LitePal.deleteAll(chengyu.class, "name = ?", chengyuList.get(position).getName());
                    ((benActivity) context).setView();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // This uses the same precedence as onBindViewHolder: for example, with shengziList null
        // and three cizu entries it returns 3, even if chengyuList is also set.
        return (shengziList!=null)?shengziList.size():(cizuList!=null)?cizuList.size():chengyuList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means RecyclerView never moves a holder bound at
        // one position to a different position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,pinyin;
        LinearLayout detele;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            pinyin = itemView.findViewById(R.id.pinyin);
            detele = itemView.findViewById(R.id.detele);
        }
    }
}
