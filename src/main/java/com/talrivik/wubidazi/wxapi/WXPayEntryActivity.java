/*
 * Receives the WeChat SDK's payment result and applies a successful purchase. onCreate and
 * onNewIntent both pass the incoming intent to the SDK, which calls onResp. For a pay response
 * with errCode 0, it marks VIP in AppConstant, sets expiry to today plus AppConstant.expireMonth
 * months, stores both locally and sends them to the user's Bmob record. Cancel and other errors
 * are only logged, and every pay response closes the activity with no transition animation.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talrivik.wubidazi.AppConstant;
import com.talrivik.wubidazi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 微信支付返回确认
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try{
        api.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();}

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when an existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0){//支付成功

                AppConstant.wxVip=true;
                AppConstant.isVip=true;
                // The new expiry counts from today rather than from any stored expiry, using
                // whatever AppConstant.expireMonth holds when this response arrives.
                String dateNew=getExpireDate(AppConstant.expireMonth,getNewDate());
                utils.setExpireMonth(AppConstant.expireMonth,WXPayEntryActivity.this);
                utils.setExpireDate(dateNew,WXPayEntryActivity.this);

                user user = new user();
                // Only the 100-month plan sets the server record's VIP flag; other plans rely on
                // the expiry date alone.
                if(AppConstant.expireMonth==100)
                    user.setIsVip(true);
                user.setExpireDate(dateNew);
                user.setExpireMonth(AppConstant.expireMonth);
                // Updates the record whose object id was stored locally at login; the result is
                // not checked, and the success toast follows right away.
                user.update(utils.getOid(WXPayEntryActivity.this), new UpdateListener() {

                    @Override
                    public void done(BmobException e) {
                    }

                });
                utils.setToast("支付成功",WXPayEntryActivity.this);
                Log.i("dddd","支付成功");

            }else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL)//支付取消
            {
                Log.i("dddd","取消支付");
            }
            else//支付失败
            {
                Log.i("dddd","支付失败");

            }
            finish();
            overridePendingTransition(0,0);
        }
    }
    /**
     * Parses date as yyyy-MM-dd, adds dates months through Calendar, and formats the result back.
     * A day that does not exist in the target month is clamped to that month's last day.
     */
    public String  getExpireDate(int dates,String date)
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        try {
            d1 = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.setTime(d1);
        calendar.add(Calendar.MONTH, dates);
        String nd=format.format(calendar.getTime());
        Log.i("dddd",nd);
        return  nd;
    }
    public String getNewDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = formatter.format(new Date(System.currentTimeMillis()));
        return newDate;
    }
}
