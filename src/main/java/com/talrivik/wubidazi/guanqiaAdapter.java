/*
 * Lists the levels of the current learning set as numbered cells and decides which ones open. The
 * first cell always opens; the others open when AppConstant.isDebug or AppConstant.isVip is set,
 * and otherwise show a lock image and lead to the VIP purchase dialog. Opening a level stores its
 * position as the set's current index through utils, writes it to constant.xuexiPosition and
 * starts xuexiContentActivity. At bind time, the cell whose position equals that stored index is
 * drawn in the app color. A Handler shows or hides a loading spinner, and on message code 2 it
 * adds one to the stored unlock counter for the set.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

public class guanqiaAdapter extends RecyclerView.Adapter<guanqiaAdapter.MyViewHolder> {

    public Activity context;
    public int number;
    /**
     * Read once in the constructor from the counter of the current set; it stays 0 for any other
     * xuexiVaule.
     */
    public int guan = 0;

    /**
     * Shared by messages 0 and 1 of mHandler: 0 replaces it with a new dialog, and 1 dismisses
     * whatever it holds.
     */
    public ProgressDialog pd;


    public TTAdNative mTTAdNative;
    public TTRewardVideoAd mttRewardVideoAd;
    public TTNativeExpressAd mTTAd;

    public guanqiaAdapter(Activity context, TTAdNative mTTAdNative, int number) {
        this.context = context;
        this.mTTAdNative = mTTAdNative;
        // Comes from guanqiaActivity and is the item count, one cell per level.
        this.number = number;
        if (constant.xuexiVaule == 0) {
            guan = utils.getGuan1(context);
        } else if (constant.xuexiVaule == 1) {
            guan = utils.getGuan2(context);
        } else if (constant.xuexiVaule == 2) {
            guan = utils.getGuan3(context);
        }


    }

    @Override
    public guanqiaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new guanqiaAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guanqia, parent, false));

    }

    @Override
    public void onBindViewHolder(final guanqiaAdapter.MyViewHolder holder, final int position) {


        // Position 0 skips both flag checks, so the first level opens even without VIP.
        if (position != 0) {
            if (AppConstant.isDebug) {
                // Labels start at 1: position 0 shows "1" and position 4 shows "5".
                holder.text.setText("" + (position + 1));
                holder.image.setVisibility(View.GONE);

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the cell that is already stored as the current index turns it
                        // back to the hei color before leaving. Tapping any other cell leaves the
                        // old highlight in place until the grid is rebuilt, which guanqiaActivity
                        // does in onResume.
                        if (constant.xuexiVaule == 0) {
                            if (position == utils.getIndex1(context)) {
                                holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                            }
                            utils.setIndex1(position, context);
                        } else if (constant.xuexiVaule == 1) {
                            if (position == utils.getIndex2(context)) {
                                holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                            }
                            utils.setIndex2(position, context);
                        } else if (constant.xuexiVaule == 2) {
                            if (position == utils.getIndex3(context)) {
                                holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                            }
                            utils.setIndex3(position, context);
                        }
                        // Set before startActivity, so the shared field holds the tapped position
                        // by the time the new activity starts.
                        constant.xuexiPosition = position;
                        context.startActivity(new Intent(context, xuexiContentActivity.class));
                    }
                });
                // Only the matching cell gets a color here; all others keep the text color from
                // item_guanqia.
                if (constant.xuexiVaule == 0) {
                    if (position == utils.getIndex1(context)) {
                        holder.text.setTextColor(context.getResources().getColor(R.color.app));
                    }
                } else if (constant.xuexiVaule == 1) {
                    if (position == utils.getIndex2(context)) {
                        holder.text.setTextColor(context.getResources().getColor(R.color.app));
                    }
                } else if (constant.xuexiVaule == 2) {
                    if (position == utils.getIndex3(context)) {
                        holder.text.setTextColor(context.getResources().getColor(R.color.app));
                    }
                }
            } else {
                // Same behaviour as the debug branch: with isVip set, every level opens.
                if (AppConstant.isVip) {
                    holder.text.setText("" + (position + 1));
                    holder.image.setVisibility(View.GONE);

                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (constant.xuexiVaule == 0) {
                                if (position == utils.getIndex1(context)) {
                                    holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                                }
                                utils.setIndex1(position, context);
                            } else if (constant.xuexiVaule == 1) {
                                if (position == utils.getIndex2(context)) {
                                    holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                                }
                                utils.setIndex2(position, context);
                            } else if (constant.xuexiVaule == 2) {
                                if (position == utils.getIndex3(context)) {
                                    holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                                }
                                utils.setIndex3(position, context);
                            }
                            constant.xuexiPosition = position;
                            context.startActivity(new Intent(context, xuexiContentActivity.class));
                        }
                    });
                    if (constant.xuexiVaule == 0) {
                        if (position == utils.getIndex1(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.app));
                        }
                    } else if (constant.xuexiVaule == 1) {
                        if (position == utils.getIndex2(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.app));
                        }
                    } else if (constant.xuexiVaule == 2) {
                        if (position == utils.getIndex3(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.app));
                        }
                    }
                } else {
                    // Locked level: the number is hidden and the lock image shown. A tap opens the
                    // purchase dialog, whose only button goes to vipActivity.
                    holder.text.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);

                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is created on every tap and shown in R.style.dialog.
                            // Nothing here unlocks the level, which stays locked at each bind
                            // until isVip or isDebug is set.
                            new buyVipDialog(context, R.style.dialog, new buyVipDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // confirm is not checked; the dialog's only button leads
                                    // to the VIP page.
                                    context.startActivity(new Intent(context, vipActivity.class));
                                    // Dismissed right after startActivity, so the dialog closes as
                                    // the VIP page opens.
                                    dialog.dismiss();
                                }
                            }).show();

                        }
                    });

                }
            }

        } else {
            // First-level branch: the same open behaviour as the debug and VIP branches, with no
            // flag check.
            holder.text.setText("" + (position + 1));
            holder.image.setVisibility(View.GONE);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (constant.xuexiVaule == 0) {
                        if (position == utils.getIndex1(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                        }
                        utils.setIndex1(position, context);
                    } else if (constant.xuexiVaule == 1) {
                        if (position == utils.getIndex2(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                        }
                        utils.setIndex2(position, context);
                    } else if (constant.xuexiVaule == 2) {
                        if (position == utils.getIndex3(context)) {
                            holder.text.setTextColor(context.getResources().getColor(R.color.hei));
                        }
                        utils.setIndex3(position, context);
                    }
                    constant.xuexiPosition = position;
                    context.startActivity(new Intent(context, xuexiContentActivity.class));
                }
            });
            if (constant.xuexiVaule == 0) {
                if (position == utils.getIndex1(context)) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.app));
                }
            } else if (constant.xuexiVaule == 1) {
                if (position == utils.getIndex2(context)) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.app));
                }
            } else if (constant.xuexiVaule == 2) {
                if (position == utils.getIndex3(context)) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.app));
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // For 100 items at 35 per level this is 3, giving three cells.
        return number;
    }

    @Override
    public int getItemViewType(int position) {

        // One view type per position keeps holders from being reused across positions, so a color
        // set on one cell cannot carry over to a different position.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView text;

        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            text = (TextView) itemView.findViewById(R.id.text);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Created without a Looper, the Handler runs on the thread that builds the adapter, which is
     * the main thread in guanqiaActivity.setData. The message codes are 0 to show the spinner, 1
     * to hide it and 2 to record an unlock.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each message 0 replaces pd with a new dialog, so message 1 only reaches the
                // latest one.
                pd = new ProgressDialog(context);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable, so the spinner stays up until message 1 arrives.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("正在加载中...");
                // An exception from show is printed and ignored rather than thrown.
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                try {
                    // The null check lets message 1 arrive before any message 0 without error.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                if (constant.xuexiVaule == 0) {
                    // Adds one to the persisted counter of the current set, so 3 becomes 4;
                    // neither the guan field nor the displayed cells are refreshed here.
                    utils.setGuan1(utils.getGuan1(context) + 1, context);
                } else if (constant.xuexiVaule == 1) {
                    utils.setGuan2(utils.getGuan2(context) + 1, context);
                } else if (constant.xuexiVaule == 2) {
                    utils.setGuan3(utils.getGuan3(context) + 1, context);
                }
                utils.setToast("解锁成功", context);
            }

        }
    };
}
