package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Main screen after the splash. The bottom bar switches between the three fragments (学习, 挑战,
 * 我的) and the 练习 page, which holds the practice entries. userFragment reaches this screen
 * through AppConstant.context to check for updates.
 */
public class homeActivity extends AppCompatActivity {

    public Activity context;
    public View container;
    public View lianxiView;
    public TextView[] tabViews;
    /**
     * Index-aligned with tabViews; the 练习 tab (index 1) is a page of this layout, not a fragment.
     */
    public Fragment[] fragments = {new xuexiFragment(), null, new tiaozhanFragment(), new userFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        AppConstant.context = this;
        container = findViewById(R.id.container);
        lianxiView = findViewById(R.id.lianxiView);
        tabViews = new TextView[]{findViewById(R.id.tab0), findViewById(R.id.tab1), findViewById(R.id.tab2), findViewById(R.id.tab3)};
        // showTab uses tabViews, container and lianxiView, so it must run after the lookups above.
        showTab(0);
        // The automatic check at start is not a click, so no "latest version" toast.
        AppConstant.clickValue = 0;
        // Null means the config has not been loaded yet; in that case no dialog is offered at
        // start.
        if (AppConstant.isUp != null && AppConstant.isUpForce != null) {
            setUpdateDialog(AppConstant.isUp, AppConstant.isUpForce, AppConstant.upType, AppConstant.upVersion, AppConstant.upName, AppConstant.upText, AppConstant.upUrl);
        }
    }

    /**
     * Bottom bar: each tab's android:tag is its index.
     */
    public void tab(View view) {
        // The tag must be "0" to "3". A missing or non-numeric tag throws NumberFormatException.
        showTab(Integer.parseInt((String) view.getTag()));
    }

    public void showTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.app : R.color.hei));
        }
        // Index 1 has no fragment. It shows the 练习 page and only hides the container, leaving the
        // last fragment in it.
        if (fragments[index] == null) {
            container.setVisibility(View.GONE);
            lianxiView.setVisibility(View.VISIBLE);
        } else {
            lianxiView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The same fragment instances are reused on every switch, so each keeps its fields.
            // replace() rebuilds its view, and commit() runs asynchronously.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[index]).commit();
        }
    }

    /**
     * Practice lessons: the tag is constant.lianxiVaule (2 词组, 3 成语, 4 名言, 5 古诗, 6 文言文, 7 文章).
     */
    public void lianxi(View view) {
        // The choice travels through the static field, not as an Intent extra.
        constant.lianxiVaule = Integer.parseInt((String) view.getTag());
        startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Classic books: the tag is constant.jingdianVaule (0 西游记, 1 水浒传, 2 三国演义, 3 红楼梦).
     */
    public void jingdian(View view) {
        constant.jingdianVaule = Integer.parseInt((String) view.getTag());
        startActivity(new Intent(context, jingdianMuluActivity.class));
    }

    public void wenzhang(View view) {
        startActivity(new Intent(context, wenzhangActivity.class));
    }

    public void bianma(View view) {
        startActivity(new Intent(context, bianmaActivity.class));
    }

    /**
     * Offers the update when upVersion is newer than this build and isUp is set; a forced update
     * hides the dialog's cancel button. Otherwise a manual check (clickValue -2) gets a toast.
     */
    public void setUpdateDialog(Boolean isUp, Boolean isUpForce, Integer upType, Integer upVersion, String upName, String upText, final String upUrl) {
        // Boolean.TRUE.equals treats a null isUp as false. getVersionCode() returns 0 on failure,
        // which makes any positive upVersion look newer.
        if (Boolean.TRUE.equals(isUp) && upVersion != null && upVersion > getVersionCode()) {
            new gengxinDialog(context, upText, isUpForce, R.style.dialog, new gengxinDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        utils.setToast("正在下载新版本", context);
                        download(upUrl);
                    }
                    // Dismissed on both buttons; the download keeps running after the dialog
                    // closes.
                    dialog.dismiss();
                }
            }).show();
        } else if (AppConstant.clickValue == -2) {
            utils.setToast("已是最新版本", context);
        }
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Downloads the apk on OkHttp's worker thread into the cache dir, then hands it to the
     * installer through bmobUpdateFileProvider.
     */
    public void download(String upUrl) {
        // A fixed name, so each download overwrites the previous apk instead of adding files to
        // the cache dir.
        final File file = new File(getCacheDir(), "update.apk");
        // Request.Builder.url throws on a null or malformed upUrl on the calling thread, before
        // anything is enqueued. The callbacks run off the main thread, so UI work goes through
        // runOnUiThread.
        new OkHttpClient().newCall(new Request.Builder().url(upUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        utils.setToast("下载失败", context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported like a network failure, so an error
                // page is never saved as the apk.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // try-with-resources closes both the body and the file. A failed write leaves a
                // partial file, which the next download truncates.
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    // Reuses the failure path, so a write error shows the same 下载失败 toast.
                    onFailure(call, e);
                    return;
                }
                // Reached only after the whole body has been written and the file closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The file is passed as a content URI, and read permission is granted
                        // below, so the installer can open a file in this app's private cache.
                        intent.setDataAndType(bmobUpdateFileProvider.getUriForFile(context, "com.talrivik.wubidazi.fileprovider", file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
