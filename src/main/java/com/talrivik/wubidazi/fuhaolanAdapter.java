/*
 * Shows one cell per character of a char array in a RecyclerView and, on a tap, appends that
 * character to one of five text fields of the hosting activity. The target field is picked in two
 * steps: constant.ActivityVaule chooses which activity class the context is cast to, and that
 * activity's aVaule chooses among its fields e1 to e5. The context passed in must be an instance
 * of the class that ActivityVaule names, or the cast throws ClassCastException on the first tap.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class fuhaolanAdapter extends RecyclerView.Adapter<fuhaolanAdapter.MyViewHolder> {

    public Activity myContext;
    public Activity context;
    /**
     * Backing data: each element becomes one cell, in array order.
     */
    public char[] fuhaoArray;

    public fuhaolanAdapter(Activity context, char[] fuhaoArray) {
        this.context = context;
        this.fuhaoArray = fuhaoArray;

    }

    @Override
    public fuhaolanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself; the
        // parent is still passed so the layout params of item_fuhaolan apply.
        return new fuhaolanAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fuhaolan, parent, false));

    }

    @Override
    public void onBindViewHolder(final fuhaolanAdapter.MyViewHolder holder, final int position) {

        // Concatenating with "" turns the char into a String; passing the char alone would widen
        // to int and select the setText overload that takes a resource id.
        holder.textView.setText(fuhaoArray[holder.getAdapterPosition()] + "");

        // The listener reads the position again at tap time through getAdapterPosition, so it uses
        // the holder's current place rather than the position captured at bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityVaule 0, 1 and 2 map to MainActivity, jingdianContentActivity and
                // wenzhangzidingyiActivity, and any other value makes the tap do nothing. Inside
                // each branch, aVaule 0 or 1 goes to e1 and aVaule 2 to 5 go to e2 to e5, while
                // other values are ignored. For example, ActivityVaule 1 with aVaule 3 appends to
                // jingdianContentActivity's e3.
                if (constant.ActivityVaule == 0) {
                    if (((MainActivity) context).aVaule == 1 || ((MainActivity) context).aVaule == 0) {
                        ((MainActivity) context).e1.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((MainActivity) context).aVaule == 2) {
                        ((MainActivity) context).e2.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((MainActivity) context).aVaule == 3) {
                        ((MainActivity) context).e3.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((MainActivity) context).aVaule == 4) {
                        ((MainActivity) context).e4.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((MainActivity) context).aVaule == 5) {
                        ((MainActivity) context).e5.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    }
                } else if (constant.ActivityVaule == 1) {
                    if (((jingdianContentActivity) context).aVaule == 1 || ((jingdianContentActivity) context).aVaule == 0) {
                        ((jingdianContentActivity) context).e1.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((jingdianContentActivity) context).aVaule == 2) {
                        ((jingdianContentActivity) context).e2.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((jingdianContentActivity) context).aVaule == 3) {
                        ((jingdianContentActivity) context).e3.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((jingdianContentActivity) context).aVaule == 4) {
                        ((jingdianContentActivity) context).e4.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((jingdianContentActivity) context).aVaule == 5) {
                        ((jingdianContentActivity) context).e5.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    }
                } else if (constant.ActivityVaule == 2) {
                    if (((wenzhangzidingyiActivity) context).aVaule == 1 || ((wenzhangzidingyiActivity) context).aVaule == 0) {
                        ((wenzhangzidingyiActivity) context).e1.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((wenzhangzidingyiActivity) context).aVaule == 2) {
                        ((wenzhangzidingyiActivity) context).e2.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((wenzhangzidingyiActivity) context).aVaule == 3) {
                        ((wenzhangzidingyiActivity) context).e3.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((wenzhangzidingyiActivity) context).aVaule == 4) {
                        ((wenzhangzidingyiActivity) context).e4.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    } else if (((wenzhangzidingyiActivity) context).aVaule == 5) {
                        ((wenzhangzidingyiActivity) context).e5.append(fuhaoArray[holder.getAdapterPosition()] + "");
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null array throws NullPointerException here, and an empty one shows no cells.
        return fuhaoArray.length;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives each cell its own view type, so RecyclerView, which pools
        // holders per type, does not hand a holder from one position to another.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The casts require item_fuhaolan to have a LinearLayout with id root and a TextView
            // with id textView.
            root=(LinearLayout)itemView.findViewById(R.id.root);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
