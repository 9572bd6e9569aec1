/*
 * Builds a menu of six tappable rows, each starting its own activity only after getLogin() lets
 * the tap through. Rows 1 and 3 first set the shared constant.tiaozhaoVaule to 0, and rows 4 and 6
 * set it to 1, before starting their activity. getLogin() passes a tap in debug mode or when utils
 * reports a stored login. Otherwise it shows a prompt offering the login screen and refuses the
 * tap. On each resume, getVipData() recomputes the shared AppConstant.isVip and isGuoqi flags from
 * the expiry values kept by utils.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.tishiDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class tiaozhanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_tiaozhan, container, false);
        LinearLayout view1=(LinearLayout)view.findViewById(R.id.view1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    constant.tiaozhaoVaule=0;
                    startActivity(new Intent(getActivity(), cizutiaozhanActivity.class));
                }
            }
        });
        LinearLayout view2=(LinearLayout)view.findViewById(R.id.view2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    // This row and view5 leave constant.tiaozhaoVaule as the last tapped row set
                    // it.
                    startActivity(new Intent(getActivity(), cizuhistoryActivity.class));
                }
            }
        });
        LinearLayout view3=(LinearLayout)view.findViewById(R.id.view3);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    // view3 and view6 start the same rankActivity; only the 0 or 1 written just
                    // before tells the two apart.
                    constant.tiaozhaoVaule=0;
                    startActivity(new Intent(getActivity(), rankActivity.class));
                }
            }
        });
        LinearLayout view4=(LinearLayout)view.findViewById(R.id.view4);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    constant.tiaozhaoVaule=1;
                    startActivity(new Intent(getActivity(), chengyutiaozhanActivity.class));
                }
            }
        });
        LinearLayout view5=(LinearLayout)view.findViewById(R.id.view5);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    startActivity(new Intent(getActivity(), chengyuhistoryActivity.class));
                }
            }
        });
        LinearLayout view6=(LinearLayout)view.findViewById(R.id.view6);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLogin()) {
                    constant.tiaozhaoVaule=1;
                    startActivity(new Intent(getActivity(), rankActivity.class));
                }
            }
        });

       return  view;
    }



    @Override
    public void onResume() {
        super.onResume();
        getVipData();
    }

    public  void  getVipData(){
           // An expiry month of exactly 100 or the stored VIP flag grants membership with no date
           // check. isGuoqi is not written on this path, nor on the "0" path below, so it keeps
           // its earlier value.
           if(utils.getExpireMonth(getActivity())==100||utils.getIsVip(getActivity())) {
               AppConstant.isVip=true;
           }else {
                   if(utils.getExpireDate(getActivity()).equals("0")){
                       AppConstant.isVip=false;
                   }else{
                       long isLongms=0;
                       try {
                           // A yyyy-MM-dd string loses its dashes and becomes an eight-digit
                           // number that orders the same way the dates do. A value that still
                           // fails to parse leaves 0.
                           isLongms = Long.parseLong(utils.getExpireDate(getActivity()).replace("-", ""));
                       }catch (NumberFormatException e){

                       }
                       long isNewLongms=0;
                       try {
                           isNewLongms = Long.parseLong(getNewDate().replace("-", ""));
                       }catch (NumberFormatException e){

                       }
                       if(!utils.getExpireDate(getActivity()).equals("0")) {
                           // Today minus expiry at or below zero means the expiry day has not
                           // passed, and the expiry day itself still counts as valid. If the
                           // stored date failed to parse, isLongms is 0, any parsed today is
                           // larger, and the result is expired.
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

    public String getNewDate() {
        // Formats the current time in the device's default time zone as yyyy-MM-dd, the same shape
        // as the stored expiry, so both reduce to comparable numbers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateStr = formatter.format(date);
        return dateStr;
    }

    public Boolean getLogin(){
    if(AppConstant.isDebug){
        return true;
    }else {
        if (utils.getLogin(getActivity())) {
            return true;
        } else {
            // Not logged in: false is returned right after show(), without waiting for an answer.
            // Confirming opens loginActivity, and either choice dismisses the dialog.
            tishiDialog dialog = new tishiDialog(getActivity(), R.style.dialog, new tishiDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        getActivity().startActivity(new Intent(getActivity(), loginActivity.class));
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            return false;
        }
    }
   }
}
