/*
 * Binds each wenzhangData article to a row showing its name, date and character count, with the
 * last list element in the first row. Tapping a row stores the article's content and name in
 * static constant fields and opens wenzhangzidingyiActivity. The settings button stores the
 * article's id, name and content and opens shezhiDialog, whose choices view, edit, rename or
 * delete the article. Rename and delete write through LitePal and then call back into the hosting
 * wenzhangActivity to reload, so the context must be that activity.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.other.saveData3;

import java.util.List;

import org.litepal.LitePal;

// 文章页面的Adapter

public class wenzhangAdapter extends RecyclerView.Adapter<wenzhangAdapter.MyViewHolder> {

    public Activity context;
    public List<wenzhangData> list;

    /**
     * Keeps the list reference it is given; wenzhangActivity replaces the whole adapter on reload
     * instead of changing this list.
     */
    public wenzhangAdapter(Activity context, List<wenzhangData> list) {
        this.context = context;
        this.list = list;
    }

    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wenzhang, parent, false));
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 课程名称
        holder.name.setText(list.get(list.size() - 1 - position).getName());
        // 添加时间
        holder.date.setText(list.get(list.size() - 1 - position).getDate());
        // 文章长度
        holder.zishu.setText(list.get(list.size() - 1 - position).getContent().length() + "字");
        // 点击，存储信息，传对应的课程名称，跳转到输入文字界面（wenzhangzidingyiActivity）
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Positions are mirrored: with three articles, row 0 reads list index 2 and row 2
                // reads index 0. The name stored in kechengVaule is also what
                // wenzhanghistoryActivity uses to filter its history.
                constant.content = list.get(list.size() - 1 - position).getContent();
                constant.kechengVaule = list.get(list.size() - 1 - position).getName();
                Intent intent = new Intent(context, wenzhangzidingyiActivity.class);
                context.startActivity(intent);
            }
        });
        // 设置
        holder.shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 储存变量（用于，点击时，通过设置按钮，进行编辑时使用）
                constant.wenzhangId = list.get(list.size() - 1 - position).getId();
                // wenzhangContentActivity and the rename and delete branches below read these
                // static fields, so they are filled before shezhiDialog can fire.
                constant.wenzhangName = list.get(list.size() - 1 - position).getName();
                constant.wenzhangContent = list.get(list.size() - 1 - position).getContent();
                shezhiDialog dialog = new shezhiDialog(context, R.style.dialog, new shezhiDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int postion) {
                        // 关闭对话框
                        if (dialog != null) {
                            // A failed dismissal is only printed, so the chosen action still runs.
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 查看记录
                        if (postion == 0) {
                            // Mode 1 opens the article read-only; mode 2 below opens it for
                            // editing and saving.
                            constant.wenzhangVaule = 1;
                            context.startActivity(new Intent(context, wenzhangContentActivity.class));
                        }
                        // 编辑
                        else if (postion == 1) {
                            constant.wenzhangVaule = 2;
                            context.startActivity(new Intent(context, wenzhangContentActivity.class));
                        }
                        // 名称更改
                        else if (postion == 2) {
                            // Rename reuses wenzhangDialog: position 0 cancels, and 1 confirms
                            // with the typed name in et.
                            wenzhangDialog nameDialog = new wenzhangDialog(context, R.style.dialog, new wenzhangDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, int postion, EditText et) {
                                    // 取消
                                    if (postion == 0) {
                                        if (dialog != null) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (postion == 1) {
                                        // A name made only of spaces and line breaks counts as
                                        // empty, and a name longer than 15 characters is refused.
                                        if (et.getText().toString().replaceAll(" ", "").replaceAll("\n", "").equals("")) {
                                            utils.setToast("名称不能为空", context);
                                        } else if (!(et.getText().toString().length() <= 15)) {
                                            utils.setToast("名称不能超过15个字符，请重填", context);
                                        } else {
                                            // The name is checked against every article name, this
                                            // one included, so typing the current name again is
                                            // refused as already existing.
                                            List<wenzhangData> localList = LitePal.where("name = ?", et.getText().toString()).find(wenzhangData.class);
                                            if (localList.size() == 0) {
                                                // Rows of saveData3 whose name equals the article's
                                                // old name are deleted first. Then only the name
                                                // column of the row at wenzhangId is updated,
                                                // leaving content and date unchanged.
                                                LitePal.deleteAll(saveData3.class, "name = ?", constant.wenzhangName);
                                                ContentValues values = new ContentValues();
                                                values.put("name", et.getText().toString());
                                                LitePal.update(wenzhangData.class, values, constant.wenzhangId);
                                                ((wenzhangActivity) context).notifyDataSetChanged();
                                                // The reload above swaps in a new adapter built from
                                                // a fresh query, so this instance's list is no
                                                // longer the one displayed.
                                                utils.setToast("更改成功", context);
                                                if (dialog != null) {
                                                    try {
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                utils.setToast("名称已存在，请重填", context);
                                            }
                                        }
                                    }
                                }
                            });
                            nameDialog.show();
                        }
                        // 删除
                        else if (postion == 3) {
                            // Delete removes the saveData3 rows matching the stored name, then the
                            // article by id. The id is read from list again, from the same row
                            // whose fields were stored in constant.
                            LitePal.deleteAll(saveData3.class, "name = ?", constant.wenzhangName);
                            LitePal.delete(wenzhangData.class, list.get(list.size() - 1 - position).getId());
                            ((wenzhangActivity) context).notifyDataSetChanged();
                            utils.setToast("删除成功", context);
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView creates a
        // separate holder for each position instead of reusing one row's views for another.
        return position;
    }

    // 自定义ViewHolder，在里面获取控件
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView name;
        public TextView zishu;
        public TextView date;
        public LinearLayout shezhi;

        /**
         * Looks up the item_wenzhang row views once per holder; root takes row taps and shezhi
         * opens the settings dialog.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            shezhi = (LinearLayout) itemView.findViewById(R.id.shezhi);
            name = (TextView) itemView.findViewById(R.id.name);
            zishu = (TextView) itemView.findViewById(R.id.zishu);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
