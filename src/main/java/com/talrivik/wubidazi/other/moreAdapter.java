package com.talrivik.wubidazi.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.utils;

import java.util.List;

/**
 * Shows a list of more records, each as a name and an image. Tapping a row's linkView passes that
 * record's link to openLink, which offers the apps that can open it in a chooser. openLink is
 * static, so other code can call it with any Activity.
 */
public class moreAdapter extends RecyclerView.Adapter<moreAdapter.MyViewHolder> {
    public Activity context;
    public List<more> list;

    public moreAdapter(Activity context, List<more> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public moreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new moreAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more, parent, false));
    }

    @Override
    public void onBindViewHolder(final moreAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());

        holder.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns a null link into the string "null" before it is
                // parsed.
                openLink(context, "" + list.get(position).getLink(), list.get(position).getName());
            }
        });

        // Entries with no image file or no URL keep the layout's default image.
        if (list.get(position).getImage() != null && list.get(position).getImage().getUrl() != null && !list.get(position).getImage().getUrl().equals("")) {
            Picasso.with(context)
                    .load(list.get(position).getImage().getUrl())
                    .placeholder(R.mipmap.zw)
                    .error(R.mipmap.ic_launcher)
                    .fit()
                    .tag(context)
                    .into(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps a holder that showed a picture from being reused for a
        // row that has no image URL and so is never loaded.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView linkView, name;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            linkView = view.findViewById(R.id.linkView);
            name = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    /**
     * Builds an ACTION_VIEW intent for url. If resolveActivity finds an app that can handle it, a
     * chooser titled with the prefix plus title opens; otherwise a toast says no browser is
     * available.
     */
    public static void openLink(Activity context, String url, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "选择浏览器下载" + title));

        } else {
            utils.setToast("没有浏览器提供下载途径", context);
        }
    }
}
