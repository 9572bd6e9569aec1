/*
 * Dialog that hosts the lesson grid for the current practice type. onCreate lets it be cancelled
 * by back or by a touch outside, and sets the window to full width and content height. It takes
 * the item count from the content array that matches constant.lianxiVaule and hands it to
 * kechengAdapter, which lays the lessons out in a three-column grid. Lesson selection happens
 * inside kechengAdapter, which requires context to be a MainActivity.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talrivik.wubidazi.neirong.chengyuNeiRong;
import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.neirong.gushiNeiRong;
import com.talrivik.wubidazi.neirong.mingyanNeiRong;
import com.talrivik.wubidazi.neirong.wenyanwenNeiRong;
import com.talrivik.wubidazi.neirong.wenzhangNeiRong;

public class kechengDialog extends Dialog implements View.OnClickListener {
    public RecyclerView recyclerView;
    public kechengAdapter mAdapter;
    public int number=20;
    public Activity context;
    public OnCloseListener listener;

    public kechengDialog(@NonNull Activity context, int themeResId, kechengDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kecheng);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = this.getWindow();
        if (window != null) {
            // 设置动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            // 一些属性
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // y is set to the height of the host activity's root view, measured when the dialog is
            // created.
            lp.y = context.getWindow().getDecorView().getRootView().getHeight();
            lp.width= WindowManager.LayoutParams.MATCH_PARENT;
            lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(lp);
        }

        // Types 2 to 7 each use the length of their own content array. For any other lianxiVaule,
        // number keeps its default of 20.
        if (constant.lianxiVaule==2){
            number= cizuNeiRong.cizu.length;
        }else if (constant.lianxiVaule==3){
            number= chengyuNeiRong.chengyu.length;

        }else if (constant.lianxiVaule==4){
            number= mingyanNeiRong.mingyan.length;

        }else if (constant.lianxiVaule==5){
            number= gushiNeiRong.gushi.length;

        }else if (constant.lianxiVaule==6){
            number= wenyanwenNeiRong.wenyanwen.length;

        }else if (constant.lianxiVaule==7){
            number= wenzhangNeiRong.wenzhang.length;

        }
        mAdapter=new kechengAdapter(context,number);
        recyclerView=findViewById(R.id.re);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View view) {


    }

    /**
     * Callback type the constructor takes; it receives the dialog and a confirm flag.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
