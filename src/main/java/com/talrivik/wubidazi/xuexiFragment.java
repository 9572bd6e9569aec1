/*
 * Builds the learning tab. Its promo rows point to other apps, two rows open zgbActivity and
 * zglianxiActivity, and three rows store 0, 1 or 2 in constant.xuexiVaule (characters, words,
 * idioms) before opening guanqiaActivity; xuexiContentActivity later reads that value. The content
 * rows go through getLogin, which always passes in debug builds and otherwise shows a login prompt
 * and returns false when no one is logged in. Promo rows open a web link on devices matched by
 * isXiaomiDevice and an app-store page elsewhere. onResume refreshes the shared VIP flags in
 * AppConstant.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivik.wubidazi.other.moreAdapter;
import com.talrivik.wubidazi.other.zgbActivity;
import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.tishiDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class xuexiFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public moreAdapter mAdapter;
    public LinearLayout moreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuexi, container, false);
        moreView = (LinearLayout) view.findViewById(R.id.moreView);
        LinearLayout more1View = (LinearLayout) view.findViewById(R.id.moreView1);
        more1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices matched by manufacturer or brand get the web link; all others get the
                // store page by package name.
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/nIFfya","拼音打字练习");
                }else{
                    launchAppDetail("com.example.pinyindazi", "");
                }
            }
        });
        LinearLayout more2View = (LinearLayout) view.findViewById(R.id.moreView2);
        more2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/2yE7j2","汉字拼音");
                }else{
                    launchAppDetail("com.example.pinyin", "");
                }
            }
        });
        LinearLayout more3View = (LinearLayout) view.findViewById(R.id.moreView3);
        more3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/Yn6VZ3","记忆力训练");
                }else{
                    launchAppDetail("com.nongyao.memory", "");
                }
            }
        });
        LinearLayout jichuView = (LinearLayout) view.findViewById(R.id.jichuView);
        LinearLayout v1 = (LinearLayout) view.findViewById(R.id.v1);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLogin()) {
                    startActivity(new Intent(getActivity(), zgbActivity.class));
                }
            }
        });
        LinearLayout v2 = (LinearLayout) view.findViewById(R.id.v2);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLogin()) {
                    startActivity(new Intent(getActivity(), zglianxiActivity.class));
                }
            }
        });
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.view1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLogin()) {
                    constant.xuexiVaule = 0;
                    startActivity(new Intent(getActivity(), guanqiaActivity.class));
                }
            }
        });
        LinearLayout view2 = (LinearLayout) view.findViewById(R.id.view2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constant.xuexiVaule = 1;
                if (getLogin()) {
                    startActivity(new Intent(getActivity(), guanqiaActivity.class));
                }
            }
        });
        LinearLayout view3 = (LinearLayout) view.findViewById(R.id.view3);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constant.xuexiVaule = 2;
                if (getLogin()) {
                    startActivity(new Intent(getActivity(), guanqiaActivity.class));
                }
            }
        });
        // The whole promo block is removed with GONE, taking no space, when utils.getPl returns 1
        // outside debug builds.
        if (utils.getPl(getActivity())==1&&!AppConstant.isDebug){
            moreView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Does a case-insensitive substring check on Build.MANUFACTURER and Build.BRAND. Either one
     * matching is enough, and a null value counts as no match.
     */
    public boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return (manufacturer != null && manufacturer.toLowerCase().contains("xiaomi")) ||
                (brand != null && brand.toLowerCase().contains("xiaomi"));
    }

    /**
     * Open external website link
     */
    public static void openLink(Activity context, String link,String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // Checking for a handler first avoids the exception startActivity throws when nothing can
        // view the link. In that case a toast is shown instead. The chooser title ends with name.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "选择浏览器下载"+name));
        } else {
            utils.setToast("没有浏览器提供下载途径",context);
        }
    }

    public void launchAppDetail(String appPackageName, String marketPackageName) {
        try {
            if (TextUtils.isEmpty(appPackageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a boxed Boolean, and callers go on only when it is true. When no one is logged in,
     * confirming the prompt opens loginActivity and either button dismisses it. false is returned
     * at once, so the tapped action does not resume after login.
     */
    public Boolean getLogin(){
        if (AppConstant.isDebug){
            return true;
        }
        if (!utils.getLogin(getActivity())){
            tishiDialog hintDialog = new tishiDialog(getActivity(), R.style.dialog, new tishiDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        //进入登录窗口
                        getActivity().startActivity(new Intent(getActivity(), loginActivity.class));
                        dialog.dismiss();
                    } else {
                        //取消
                        dialog.dismiss();
                    }
                }
            });
            hintDialog.show();
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the VIP flags are recomputed each time the tab comes back
        // into view.
        getVipData();
    }

    /**
     * 判断vip是否有效
     */
    public void getVipData() {
        // An expiry month of 100, or a stored VIP flag, counts as VIP without checking any date.
        // isGuoqi is not changed in these branches.
        if (utils.getExpireMonth(getActivity()) == 100) {
            //永久
            AppConstant.isVip = true;
        } else if (utils.getIsVip(getActivity())) {
            //永久
            AppConstant.isVip = true;
        } else {
            // The stored value "0" means there is no expiry date, so the user is not VIP.
            if (utils.getExpireDate(getActivity()).equals("0")) {
                AppConstant.isVip = false;
            } else {
                //判断时间，看是否过期
                long et = 0;
                try {
                    // Removing the dashes turns yyyy-MM-dd into a yyyyMMdd number whose order
                    // matches calendar order, so subtraction compares days. A date that fails to
                    // parse stays 0.
                    et = Long.parseLong(utils.getExpireDate(getActivity()).replace("-", ""));
                } catch (NumberFormatException e) {
                }

                long nowTime = 0;
                try {
                    nowTime = Long.parseLong(getNewDate().replace("-", ""));
                } catch (NumberFormatException e) {
                }
                if (!utils.getExpireDate(getActivity()).equals("0")) {
                    // A difference of zero or less means today is on or before the expiry day,
                    // which still counts as VIP; any later day sets isGuoqi. An unparseable expiry
                    // date leaves et at 0, so it reads as expired.
                    if (nowTime - et <= 0) {
                        AppConstant.isVip = true;
                        AppConstant.isGuoqi = false;
                    } else {
                        AppConstant.isVip = false;
                        AppConstant.isGuoqi = true;
                    }
                }else{
                    AppConstant.isVip = false;
                }
            }
        }
    }

    /**
     * 获取当前时间
     */
    public String getNewDate() {
        // Uses the device's default time zone and gives the yyyy-MM-dd form that getVipData strips
        // down to digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
    }
}
