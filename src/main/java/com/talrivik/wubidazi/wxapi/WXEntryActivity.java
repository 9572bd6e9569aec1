/*
 * Finishes a WeChat OAuth login and then signs the user in to a Bmob backend. The WeChat SDK hands
 * the authorization result to onResp. On success, onResp trades the code for an access token and
 * openid, fetches the profile into the wx fields and calls signLogin. Each network step runs in an
 * OkHttp or Bmob callback and reports back through the handler: message 1 closes the progress
 * dialog and the activity, and message 2 also shows a failure toast. signLogin first tries to
 * create a new user row; if saving fails, it treats the openid as an existing account and copies
 * that row's VIP and score data into local storage through utils.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talrivik.wubidazi.AppConstant;
import com.talrivik.wubidazi.utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI iwxapi;
    public Activity context;
    public Handler handler;
    public ProgressDialog mProgressDialog = null;
    /**
     * Profile fields filled by getUserInfo and read by signLogin. They start as empty strings, so
     * the null checks and the empty-openid test always have a defined value.
     */
    public String wxname="";
    public String wxurl="";
    public String wxopenid="";
    /**
     * Account type written both to a newly saved record and to local storage, so every login made
     * here is tagged the same way.
     */
    public String wxtype="wx";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Created on the main thread in onCreate, so messages sent from OkHttp and Bmob callbacks
        // are handled on the UI thread, where dismissing the dialog and calling finish are
        // allowed.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    case 1:
                        // Dismissal is skipped once the activity is already finishing, and any
                        // exception from dismiss is swallowed so finish still runs.
                        if(mProgressDialog!=null&& !isFinishing()){
                            try{
                                mProgressDialog.dismiss();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        finish();
                        break;
                    case 2:
                        // Only getUserInfo sends message 2, when the profile has no openid; unlike
                        // message 1, it shows a failure toast before closing.
                        utils.setToast("登录失败，请重试",context);
                        if(mProgressDialog!=null&& !isFinishing()){
                            try{
                                mProgressDialog.dismiss();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        finish();
                        break;

                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        //获取注册到微信的iwxapi对象,以便后面向微信终端发送信息的时候使用
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the app id held by loginActivity; handleIntent passes the incoming intent to the
        // SDK, which calls back onReq or onResp on this object.
        iwxapi = WXAPIFactory.createWXAPI(this, loginActivity.wxAppId, false);
        //接收到微信终端回复的信息后,这个方法会被回调,根据不同类型的请求作出不同的接收后的处理
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //回调方法,在这里处理请求的相应
    @Override
    public void onResp(BaseResp baseResp) {
        // Denial and cancel close quietly through message 1 with no toast. Any other non-OK code
        // calls finish directly; the progress dialog has not been created yet at this stage.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                handler.sendEmptyMessage(1);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                handler.sendEmptyMessage(1);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                String code = ((SendAuth.Resp) baseResp).code;

                // 用code换取access_token
                getAccessToken(code);
                break;
            default:
                finish();
                break;
        }
    }


    //获取access_token的URL（微信）
    private void getAccessToken(String code) {
        // The spinner is shown before the first request and stays up across both network steps.
        // Because it ignores back and outside touches, only the handler closes it.
        createProgressDialog();
        StringBuffer loginUrl = new StringBuffer();
        // GET URL that trades the one-time code from onResp for a token, built from
        // loginActivity.wxAppId, loginActivity.wxAppSecret and the code.
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token").append("?appid=")
                .append(loginActivity.wxAppId).append("&secret=")
                .append(loginActivity.wxAppSecret).append("&code=")
                .append(code).append("&grant_type=authorization_code");
        OkHttpClient httpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(loginUrl.toString())
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure closes through message 1, so no toast is shown.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread. response.body().string() reads the whole body
                // and closes it, so it can be read only once.
                String loginInfo = response.body().string();
                String access_token = null;
                String openId = null;
                try {
                    JSONObject jsonObject = new JSONObject(loginInfo);
                    access_token = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUserInfo(access_token, openId);
            }
        });
    }

    /**
     * Each call replaces mProgressDialog with a new dialog, which the handler later dismisses.
     */
    private void createProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为圆形，旋转的
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 是否可以按退回按键取消
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // 设置ProgressDialog 提示信息
        mProgressDialog.setMessage("登录中，请稍后...");
        // 让ProgressDialog显示
        mProgressDialog.show();
    }
    private void getUserInfo(String access_token, String openId) {
        // Profile request keyed by the token and openid that getAccessToken parsed from the
        // previous response.
        String loginUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openId;
        OkHttpClient httpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(loginUrl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body()!=null){
                    // The raw profile JSON is kept in the static loginActivity.responseInfo, so it
                    // stays reachable after this activity closes. If the body is null, the earlier
                    // value is left in place.
                    loginActivity.responseInfo=response.body().string();
                }
                if(loginActivity.responseInfo!=null&&!loginActivity.responseInfo.isEmpty()){
                    try {
                        JSONObject jsonObject = new JSONObject(loginActivity.responseInfo);
                        wxname=jsonObject.getString("nickname");
                        wxurl=jsonObject.getString("headimgurl");
                        wxopenid=jsonObject.getString("openid");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Nulls are replaced by empty strings so the equals call below cannot throw.
                    // An empty openid takes the failure path (message 2) instead of signLogin.
                    if(wxname==null)
                    {
                        wxname="";
                    }
                    if(wxurl==null)
                    {
                        wxurl="";
                    }
                    if(wxopenid==null)
                    {
                        wxopenid="";
                    }
                    if(wxopenid.equals("")){
                        Log.i("dddd","登录失败，请重试");
                        handler.sendEmptyMessage(2);
                    }else {
                        signLogin();
                    }

                }

            }
        });
    }
    /**
     * Today's date as yyyy-MM-dd in the device's default time zone, the same shape as stored
     * expiry dates, so getVipData can compare the two after removing the dashes.
     */
    public String getNewDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = formatter.format(new Date(System.currentTimeMillis()));
        return newDate;
    }

    /**
     * Sets AppConstant.isVip and AppConstant.isGuoqi from the expiry data already in local
     * storage; signLogin calls it after copying the server's values there. An expireMonth of 100
     * or a stored VIP flag counts as permanent VIP, whatever the dates say.
     */
    public  void getVipData(){
        if (utils.getExpireMonth(context)==100||utils.getIsVip(context)){//永久VIP
            AppConstant.isVip=true;
        }else //不是永久VIP
        {
            // "0" is the expiry date given to new records in signLogin and stored locally when the
            // server row lacks expiry fields, so it marks an account that never bought VIP.
            if(utils.getExpireDate(context).equals("0"))//没购买过vip
            {
                AppConstant.isVip=false;
            }
            else
            {
                long expireDate=0;
                try{
                    // Both dates become yyyyMMdd numbers, whose order matches calendar order, so
                    // nowDate - expireDate <= 0 means today is on or before the expiry day. If the
                    // stored date fails to parse, expireDate stays 0, any positive nowDate gives a
                    // positive difference, and the account counts as expired.
                    expireDate=Long.parseLong(utils.getExpireDate(context).replace("-", ""));
                }catch (NumberFormatException nfe){}
                long nowDate=0;
                try{
                    nowDate=Long.parseLong(getNewDate().replace("-",""));
                }catch (NumberFormatException nfe){}
                if(!utils.getExpireDate(context).equals("0")){
                    long guoqi=nowDate-expireDate;
                    if(guoqi<=0)//没过期
                    {
                        AppConstant.isVip=true;
                        AppConstant.isGuoqi=false;
                    }else{//过期
                        AppConstant.isVip=false;
                        AppConstant.isGuoqi=true;
                    }
                }else
                {
                    AppConstant.isVip=false;
                }
            }
        }
    }
    /**
     * Tries to register the WeChat openid as a new user, and the save result picks the branch.
     * Success means a new account; any save error is treated as an existing account and answered
     * by querying the openid. Every branch ends by sending message 1, and the success paths also
     * finish loginActivity when it is open.
     */
    public void signLogin(){
        int cizu=0;
        int chengyu=0;
        // Local best counts are carried into the new record only on a device with no stored object
        // id; otherwise the record starts at zero.
        if (utils.getOid(context)==null){//自动登录，未登录过
            cizu=utils.getMostCizu(context);
            chengyu=utils.getMostChengyu(context);
        }
        // Name for a newly saved account: a fixed prefix plus utils.genRandomNum(8). The
        // existing-account branch uses the name stored on the server instead.
        final String name = "字员"+utils.genRandomNum(8);
        user user = new user();
        user.setName(name);
        user.setOpenid(wxopenid);
        user.setUrl(wxurl);
        user.setType(wxtype);
        // New records start without VIP, with expireMonth 0 and expireDate "0", which getVipData
        // reads as never purchased.
        user.setIsVip(false);
        user.setNumber1(cizu);
        user.setNumber2(chengyu);
        user.setExpireMonth(0);
        user.setExpireDate("0");
        user.save(new SaveListener<String>() {
            @Override
            public void done(String objectId,BmobException e) {
                if(e==null){
                    // Local login state is written before the lookup, so it holds even if the
                    // query below reports an error.
                    utils.setOid(objectId,context);
                    utils.setOpenid(wxopenid, context);
                    utils.setName(name,context);
                    utils.setUrl(wxurl,context);
                    utils.setType(wxtype,context);
                    utils.setLogin(true,context);

                    BmobQuery<user> query = new BmobQuery<user>();
                    query.addWhereEqualTo("openid", wxopenid);
                    //执行查询方法
                    query.findObjects(new FindListener<user>() {
                        @Override
                        public void done(List<user> object, BmobException e) {
                            if(e==null){
                                utils.setIsVip(false,context);
                                // The query only fetches the id of the row just saved; if the
                                // query fails, no id is stored, but the login still completes with
                                // a success toast.
                                utils.setId(object.get(0).getId(),context);
                            }
                            utils.setToast("登录成功，新注册",context);
                            Log.i("dddd","登录成功，新注册");
                            if(loginActivity.context!=null)
                            loginActivity.context.finish();
                            handler.sendEmptyMessage(1);
                        }
                    });
                }else{//账号已存在
                    BmobQuery<user> query = new BmobQuery<user>();
                    query.addWhereEqualTo("openid", wxopenid);
                    //执行查询方法
                    query.findObjects(new FindListener<user>() {
                        @Override
                        public void done(List<user> object, BmobException e) {
                            // An empty result with no error means no account exists for this
                            // openid, so the save failed for some other reason. Error 101 is
                            // created so that case takes the failure branch below.
                            if(e==null&&object.isEmpty()){//保存因其他原因失败，没有这个用户
                                e=new BmobException(101,"object not found");
                            }
                            if(e==null){
                                // The previous openid is read before setOpenid overwrites it
                                // below, so the score restore can tell whether the same account is
                                // logging in again.
                                String lastOpenid=utils.getOpenid(context);
                                utils.setId(object.get(0).getId(),context);
                                utils.setOid(object.get(0).getObjectId(),context);
                                String expireDate=object.get(0).getExpireDate();
                                Integer expireMonth=object.get(0).getExpireMonth();
                                Boolean isVip = object.get(0).getIsVip();
                                // Server values replace local ones only where present: a null
                                // isVip leaves the local flag as it was, and missing expiry fields
                                // reset local expiry to the never-purchased values.
                                if(isVip!=null){
                                    utils.setIsVip(isVip,context);
                                    AppConstant.isVip = isVip;
                                }
                                if(expireDate!=null&&expireMonth!=null){
                                    // An empty server date keeps the locally stored date, while
                                    // the month count is always copied.
                                    if(!expireDate.equals(""))
                                        utils.setExpireDate(object.get(0).getExpireDate(),context);
                                    utils.setExpireMonth(object.get(0).getExpireMonth(),context);
                                    // 100 months marks permanent VIP, so the flag is set directly;
                                    // any other count goes through getVipData's date comparison
                                    // against the values just stored.
                                    if(expireMonth==100)
                                        AppConstant.isVip=true;
                                    else
                                        getVipData();
                                }else
                                {
                                    utils.setExpireMonth(0,context);
                                    utils.setExpireDate("0",context);
                                }
                                utils.setOpenid(wxopenid, context);
                                utils.setName(""+object.get(0).getName(),context);
                                utils.setUrl(wxurl,context);
                                utils.setType(wxtype,context);
                                utils.setLogin(true,context);
                                utils.setToast("登录成功",context);
                                Log.i("dddd","登录成功");

                                Integer mostCizu=object.get(0).getNumber1();
                                Integer mostChengyu=object.get(0).getNumber2();
                                if(mostCizu==null) mostCizu=0;
                                if(mostChengyu==null) mostChengyu=0;
                                // Server best counts replace local ones only when this openid also
                                // made the last login, so switching accounts leaves the device's
                                // local counts unchanged.
                                if(wxopenid.equals(lastOpenid)){//两个账号是一样的
                                    utils.setMostCizu(mostCizu,context);
                                    utils.setMostChengyu(mostChengyu,context);
                                }

                                if(loginActivity.context!=null)
                                    loginActivity.context.finish();
                                handler.sendEmptyMessage(1);
                            }else{
                                // Codes 9010 and 9016 get their own toasts, and any other code is
                                // shown with its number. Message 1 then closes the activity
                                // without a second toast.
                                if(e.getErrorCode()==9010){
                                    utils.setToast("网络超时",context);
                                }else if(e.getErrorCode()==9016){
                                    utils.setToast("无网络连接，请检查网络",context);
                                }else{
                                    utils.setToast("登录失败，请重试\n错误码："+e.getErrorCode(),context);
                                }
                                Log.i("dddd",""+e.getErrorCode()+"--"+e.getMessage());
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queues message 1 as well. By this point isFinishing is true, so the handler skips
        // dismissing the dialog and only calls finish.
        handler.sendEmptyMessage(1);
    }
}
