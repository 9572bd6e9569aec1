/*
 * Drives the account screen: login state, avatar, name, ID and membership status. It also offers
 * logout, ID copy, two settings entries, an update check and sharing the app. onCreateView looks
 * up the views and wires the click handlers. onResume first recomputes the shared
 * AppConstant.isVip and isGuoqi flags with getVipData(). It then picks a display state from the
 * stored openid, the login flag and those two flags. Logout resets stored login and membership
 * values through utils and rebuilds the logged-out views by hand, so the screen changes without
 * waiting for a resume.
 */
package com.talrivik.wubidazi;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.tauth.Tencent;
import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.vipActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class userFragment extends Fragment {


    private Boolean isClick = false;
    public TextView dengluView;
    public TextView tongzhi;
    public LinearLayout lb;
    public ImageView imageView;
    public TextView nameView;
    public TextView tuichuView;
    public TextView tishiView;
    public TextView idView;
    public ImageView vipImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_user, container, false);
         lb=(LinearLayout)view.findViewById(R.id.lb);
        tongzhi=(TextView)view.findViewById(R.id.tongzhi);
        LinearLayout guan=(LinearLayout)view.findViewById(R.id.guan);
        LinearLayout lian=(LinearLayout)view.findViewById(R.id.lian);
        LinearLayout jian=(LinearLayout)view.findViewById(R.id.jian);
        LinearLayout share=(LinearLayout)view.findViewById(R.id.share);
        dengluView=(TextView)view.findViewById(R.id.dengluView);
        imageView=(ImageView)view.findViewById(R.id.imageView);
        nameView=(TextView)view.findViewById(R.id.nameView);
        tuichuView=(TextView)view.findViewById(R.id.tuichu);
        tishiView=(TextView)view.findViewById(R.id.tishiView);
        idView=(TextView)view.findViewById(R.id.idView);
        vipImageView=(ImageView)view.findViewById(R.id.vipImageView);

        // The share row is hidden when AppConstant.shareUrl is exactly "www", and again further
        // down when utils.getPl returns 1.
        if(AppConstant.shareUrl.equals("www")){
            share.setVisibility(View.GONE);
        }

        idView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws at once if the fragment has no activity when the tap
                // arrives, instead of failing later on a null context.
                ClipboardManager cmb = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(utils.getId(getActivity()));
                utils.setToast("已复制ID",getActivity());
            }
        });

        dengluView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves two roles: it opens loginActivity when logged out and
                // vipActivity when logged in. onResume relabels and recolors it to match.
                if(!utils.getLogin(getActivity())){
                startActivity(new Intent(getContext(), loginActivity.class));}else{
                    startActivity(new Intent(getContext(), vipActivity.class));
                }
            }
        });
        tuichuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.setLogin(false,Objects.requireNonNull(getActivity()));
                idView.setVisibility(View.GONE);
                tuichuView.setVisibility(View.GONE);
                dengluView.setVisibility(View.VISIBLE);
                dengluView.setTextColor(getActivity().getResources().getColor(R.color.bai));
                dengluView.setBackgroundResource(R.drawable.bg_lv);
                dengluView.setText("立即登录");
                tishiView.setVisibility(View.GONE);
                setImageView(null);
                nameView.setText("未登录");
                // A Tencent instance is built for loginActivity.qqAppId, and logout is called only
                // when isSessionValid reports an active session.
                Tencent tencent=Tencent.createInstance(loginActivity.qqAppId,getActivity());
                if(tencent.isSessionValid()) {
                    tencent.logout(getActivity());
                }
                // Clears membership in memory and in storage. VIP false, expiry month 0 and expiry
                // date "0" are exactly the inputs for which getVipData sets isVip to false.
                AppConstant.isVip=false;
                AppConstant.isGuoqi=false;
                utils.setIsVip(false,getActivity());
                vipImageView.setVisibility(View.GONE);
                utils.setExpireMonth(0,getActivity());
                utils.setExpireDate("0",getActivity());
                utils.setToast("已退出登录",getActivity());
            }
        });
        guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // AppConstant.setVaule is written before each start (0 here, 1 for lian), so the
                 // shared value is in place when the started activity runs.
                 AppConstant.setVaule=0;
                 startActivity(new Intent(getContext(), setActivity.class));
            }
        });
        lian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.setVaule=1;
                startActivity(new Intent(getContext(), setContentActivity.class));
            }
        });
jian.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // clickValue is set to -2 before the check. The update dialog appears only when both isUp
        // and isUpForce are non-null, and AppConstant.context must hold a homeActivity for the
        // cast to succeed. Otherwise a no-new-version toast is shown.
        AppConstant.clickValue=-2;
        if(AppConstant.isUp!=null&&AppConstant.isUpForce!=null) {
            ((homeActivity)AppConstant.context).setUpdateDialog(AppConstant.isUp ,AppConstant.isUpForce,AppConstant.upType,AppConstant.upVersion,AppConstant.upName,AppConstant.upText,AppConstant.upUrl);
        }else{
            utils.setToast("没有新版本",getActivity());
        }
    }
});

       share.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The toast appears before the chooser is built. Any exception while building or
               // starting the chooser is caught and turned into a feature-unavailable toast.
               Toast.makeText(getContext(), "正在拉取分享页面...", Toast.LENGTH_SHORT).show();
               try {
                   Intent i = new Intent(Intent.ACTION_SEND);
                   i.setType("text/plain");
                   // The shared text is one plain-text string: the app name, a fixed label and
                   // AppConstant.shareUrl.
                   i.putExtra(Intent.EXTRA_TEXT,AppConstant.appName+"APP官方下载链接："+AppConstant.shareUrl); //extra_text即将要发送的字符串
                   startActivity(Intent.createChooser(i, "分享到"));
               }catch (Exception e){
                   utils.setToast("此功能不可用！",getActivity());
               }
           }
       });
        tongzhi.setText(AppConstant.tongZhi);

        if(utils.getPl(getActivity())==1){
            share.setVisibility(View.GONE);
        }
        return view;
    }

    public void setImageView(String imageUrl){
        // A null or empty URL shows mipmap tx directly. Any other URL goes to Picasso, which shows
        // zw while loading and tx on failure, and resizes the image to the view's bounds. The
        // request is tagged with the hosting activity.
        if(imageUrl==null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        }else if(imageUrl.equals("")){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        }else {
            Picasso
                    .with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.mipmap.zw)
                    .error(R.mipmap.tx)
                    .fit()
                    .tag(getActivity())
                    .into(imageView);
        }
    }

    public String getNewDate() {
        // Device-local date as yyyy-MM-dd, matching the stored expiry format so getVipData can
        // compare the two as digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateStr = formatter.format(date);
        return dateStr;
    }


    public  void  getVipData(){
        // Sets isVip, and sets isGuoqi only when a real date is compared. Expiry month 100 or the
        // stored VIP flag win outright; an expiry of "0" means no membership. Otherwise both dates
        // lose their dashes and are compared as eight-digit numbers.
        if(utils.getExpireMonth(getActivity())==100||utils.getIsVip(getActivity())) {
            AppConstant.isVip=true;
        }else {
            if(utils.getExpireDate(getActivity()).equals("0")){
                AppConstant.isVip=false;
            }else{
                long isLongms=0;
                try {
                    isLongms = Long.parseLong( utils.getExpireDate(getActivity()).replace("-", ""));
                }catch (NumberFormatException e){

                }

                long isNewLongms=0;
                try {
                    isNewLongms = Long.parseLong(getNewDate().replace("-", ""));
                }catch (NumberFormatException e){

                }
                if(!utils.getExpireDate(getActivity()).equals("0")) {
                    // A difference at or below zero means today is not after the expiry day, so
                    // the expiry day still counts. A date that failed to parse leaves isLongms at
                    // 0 and reads as expired.
                    if ((isNewLongms - isLongms ) <= 0) {
                        AppConstant.isVip=true;
                        AppConstant.isGuoqi=false;
                    } else {
                        AppConstant.isVip=false;
                        AppConstant.isGuoqi=true;
                    }
                }else{
                    AppConstant.isVip=false;
                }
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        getVipData();
        // A null or an empty openid both give the logged-out layout. The login flag is consulted
        // only once an openid exists, and a false flag leads to the same layout in the final else.
        if(utils.getOpenid(Objects.requireNonNull(getActivity()))==null){
              tuichuView.setVisibility(View.GONE);
              dengluView.setVisibility(View.VISIBLE);
              setImageView(null);
              nameView.setText("未登录");
              idView.setVisibility(View.GONE);
              tishiView.setVisibility(View.GONE);
              dengluView.setText("立即登录");
              dengluView.setTextColor(getActivity().getResources().getColor(R.color.bai));
              dengluView.setBackgroundResource(R.drawable.bg_lv);
        }else if( utils.getOpenid(Objects.requireNonNull(getActivity())).equals("")){
            tuichuView.setVisibility(View.GONE);
            dengluView.setVisibility(View.VISIBLE);
            setImageView(null);
            nameView.setText("未登录");
            idView.setVisibility(View.GONE);
            tishiView.setVisibility(View.GONE);
            dengluView.setText("立即登录");
            dengluView.setTextColor(getActivity().getResources().getColor(R.color.bai));
            dengluView.setBackgroundResource(R.drawable.bg_lv);
        }else if(utils.getLogin(Objects.requireNonNull(getActivity()))) {
            idView.setVisibility(View.VISIBLE);
            tuichuView.setVisibility(View.VISIBLE);
            setImageView(utils.getUrl(getActivity()));
            nameView.setText(utils.getName(getActivity()));
            idView.setText("ID："+utils.getId(getActivity()));
            dengluView.setTextColor(getActivity().getResources().getColor(R.color.vip));
            dengluView.setBackgroundResource(R.drawable.bg_vip);
            tishiView.setVisibility(View.VISIBLE);
               // isVip, freshly set by getVipData above, picks among three labels. The label reads
               // permanent when expiry month is 100 or the stored VIP flag is set, and otherwise
               // shows the expiry date. The login button is hidden only in this member case.
               if(AppConstant.isVip) {
                   if(utils.getExpireMonth(getActivity())==100||utils.getIsVip(getActivity())) {
                       vipImageView.setVisibility(View.VISIBLE);
                       tishiView.setText("会员：永久有效");
                       tishiView.setTextColor(getActivity().getResources().getColor(R.color.vip));
                   }else {
                       vipImageView.setVisibility(View.VISIBLE);
                       tishiView.setText("会员：" + utils.getExpireDate(getActivity()) + "到期");
                       tishiView.setTextColor(getActivity().getResources().getColor(R.color.vip));
                   }
                   dengluView.setVisibility(View.GONE);
               }else if(AppConstant.isGuoqi) {
                   dengluView.setVisibility(View.VISIBLE);
                   dengluView.setText("续费会员");
                   tishiView.setText("会员：" + utils.getExpireDate(getActivity()) + "\n已经到期，请续费");
                   tishiView.setTextColor(Color.parseColor("#d81e06"));
                   vipImageView.setVisibility(View.GONE);
               }else{
                   dengluView.setVisibility(View.VISIBLE);
                   dengluView.setText("开通会员");
                   tishiView.setText("未开通会员");
                   tishiView.setTextColor(Color.parseColor("#844E13"));
                   vipImageView.setVisibility(View.GONE);
               }
            }else {
            tuichuView.setVisibility(View.GONE);
            dengluView.setVisibility(View.VISIBLE);
            setImageView(null);
            nameView.setText("未登录");
            tishiView.setVisibility(View.GONE);
            idView.setVisibility(View.GONE);
            dengluView.setText("立即登录");
            dengluView.setTextColor(getActivity().getResources().getColor(R.color.bai));
            dengluView.setBackgroundResource(R.drawable.bg_lv);

        }

    }
}
