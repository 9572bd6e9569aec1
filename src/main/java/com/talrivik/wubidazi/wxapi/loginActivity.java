/*
 * Login screen that signs a user in through WeChat or QQ once the agreement toggle is on. login()
 * checks the toggle, remembers the chosen button in loginButtonId and hands it to denglu(). The
 * WeChat branch sends a SendAuth request through the IWXAPI registered in onCreate. The QQ branch
 * calls Tencent.login, whose result comes back via onActivityResult to QQLoginListener; that
 * parses openid and token, then fetches the profile with GetInfoListener, which calls signLogin().
 * signLogin() tries to save a new Bmob user and, if that fails, looks the user up by openid,
 * copies account and VIP data into local storage through utils, and finishes the activity. The
 * callbacks share qqopenid, qqurl, mProgressDialog and the static context.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talrivik.wubidazi.AppConstant;
import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.agreementActivity;
import com.talrivik.wubidazi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册，登陆页面
 */
public class loginActivity extends AppCompatActivity {
    /**
     * wxAppId creates and registers the WeChat API in regToWx; qqAppId creates the Tencent
     * instance in onCreate and QQLogin.
     */
    public static final String wxAppId = "YOUR_WX_APP_ID";
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String wxAppSecret = "YOUR_WX_APP_SECRET";
    //操作
    public QQLoginListener mListener;   //登陆回调-qq
    /**
     * Created lazily in setUserInfo and reused on later logins.
     */
    public GetInfoListener mInfoListener;  //获取信息回调-qq
    /**
     * Created on each QQ login success and dismissed on every outcome path, each time inside a try
     * block with a null check.
     */
    public ProgressDialog mProgressDialog;  //加载中状态框
    public Tencent mTencent;


    //变量
    public String qqtype = "qq";     //登陆方式：qq
    /**
     * Set by parseResult; signLogin stores and looks up the remote user by this value, and an
     * empty value makes GetInfoListener treat the login as failed.
     */
    public String qqopenid = "";  //openid
    public String qqname = "";  //name
    public String qqurl = "";  //头像链接
    public String access_token = "";  //登陆验证
    public String expires = "";  //登陆验证
    public static String responseInfo;
    public UserInfo userInfo;
    public IWXAPI api;

    /**
     * Set to this in onCreate; the async callbacks use it for toasts and utils storage, and to
     * finish the screen after signLogin succeeds.
     */
    public static Activity context;//自己
    public ImageView image;

    /**
     * Starts false on every new instance, so the user must tap the agreement toggle before login()
     * will proceed.
     */
    public boolean isTongyi = false;  //是否同意
    public int aaa = 0;

    public List<String> lackedPermission; //缺少的权限集合
    /**
     * Kept so onRequestPermissionsResult can replay denglu with the same choice; 0 matches neither
     * button, so denglu then does nothing.
     */
    public int loginButtonId = 0;  //设置选择了哪个登陆按钮

    /**
     * Order matters: regToWx assigns api, which denglu's WeChat branch dereferences, and mListener
     * must exist before QQLogin passes it to the SDK.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //初始化
        context = this;
        image = (ImageView) findViewById(R.id.image);

        //如果没有实例，初始化就创建实例
        if (mTencent == null) {
            //Tencent.createInstance()方法中的第一个参数是申请到的appid，第二个参数需要传递Context对象；
            mTencent = Tencent.createInstance(qqAppId, this);
        }
        //如果没有实例，则初始化它
        if (mListener == null) {
            mListener = new QQLoginListener();
        }
        //注册微信appid
        regToWx();

        //同意隐私协议
        if (isTongyi) {
            // On a fresh instance isTongyi is still false here, so the unticked yuanquan image is
            // what appears.
            image.setImageResource(R.mipmap.tongyi);
        } else {
            image.setImageResource(R.mipmap.yuanquan);
        }
    }


    /**
     * 同意隐私政策和用户协议
     */
    public void tongyi(View view) {
        // Flips the flag and the icon together, so the image always reflects whether login is
        // allowed.
        if (isTongyi) {
            isTongyi = false;
            image.setImageResource(R.mipmap.yuanquan);
        } else {
            isTongyi = true;
            image.setImageResource(R.mipmap.tongyi);
        }
    }

    /**
     * 查看隐私政策
     */
    public void yinsi(View view) {
        // agreementActivity reads this shared static to pick its document; 0 is set for the
        // privacy policy, 1 for the user agreement.
        AppConstant.agreementNumber = 0;
        startActivity(new Intent(this, agreementActivity.class));
    }

    /**
     * 查看用户协议
     */
    public void yonghu(View view) {
        AppConstant.agreementNumber = 1;
        startActivity(new Intent(this, agreementActivity.class));
    }

    //创建加载中状态框
    private void createProgressDialog() {
        // Spinner that neither the back key nor an outside touch can dismiss, so only the login
        // callbacks close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("登录中，请稍后...");
        mProgressDialog.show();
    }


    /**
     * 开始登陆
     */
    public void login(View view) {
        if (!isTongyi) {
            utils.setToast("点击下面同意隐私政策和用户协议，才能登录", context);
            return;
        }

        // A view with any other id leaves loginButtonId at its previous value.
        if (view.getId() == R.id.wxl) {
            loginButtonId = R.id.wxl;
        } else if (view.getId() == R.id.qql) {
            loginButtonId = R.id.qql;
        }

        denglu(loginButtonId);
    }

    //去登陆
    public void denglu(int i) {
        // Called both from login() and from the permission callback with the remembered button id.
        if (i == R.id.wxl) {
            //判断微信是否安装
            if (!api.isWXAppInstalled()) {
                utils.setToast("您未安装微信", context);
            } else {
                // 登陆微信
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for profile access; state is a fixed string sent along with
                // the auth request.
                req.scope = "snsapi_userinfo"; //授权Scope
                req.state = "memory";
                api.sendReq(req);
            }
        } else if (i == R.id.qql) {
            QQLogin();  //开始登录
        }
    }


    //调用登陆接口-qq
    private void QQLogin() {
        // Recreates the SDK instance if it is missing; mListener receives the result once
        // onActivityResult forwards it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(qqAppId, this);
        }
        if (mTencent != null) {
            mTencent.login(this, "all", mListener);
        }
    }

    //在登出后要调用这段代码以清空状态
    private void Logout() {
        // Only logs out when the SDK still holds a valid session; used when the profile callback
        // finds no openid.
        if (mTencent != null) {
            if (mTencent.isSessionValid()) {
                mTencent.logout(this);
            }
        }
    }

    //登陆后返回处理-qq
    private class QQLoginListener implements IUiListener {

        //登陆调用接口返回值
        @Override
        public void onComplete(Object arg0) {//返回的response的JSONObject
            // Shown before parsing so it covers both the profile request and the Bmob calls that
            // follow; those callbacks dismiss it.
            createProgressDialog();

            //登陆后处理
            parseResult(arg0);//解析返回的JSONObject
            // setUserInfo relies on parseResult having pushed openid and token into mTencent; if
            // parsing threw, qqopenid keeps its earlier value, which GetInfoListener then checks.
            setUserInfo();
        }

        //登陆调用接口出现错误
        @Override
        public void onError(UiError arg0) {// response为服务器返回的error
            try {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The SDK error code is appended so the toast identifies the failure.
            utils.setToast("登录失败，请重试\n错误码-" + arg0.errorCode, context);
        }

        //取消
        @Override
        public void onCancel() {
            try {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWarning(int arg0) {
        }
    }

    //登陆成功后，解析openid和token
    private void parseResult(Object arg0) {
        // The SDK response is cast to JSONObject; getString throws JSONException on a missing key,
        // so fields before the missing one are set and later ones, including the mTencent calls,
        // are skipped.
        JSONObject obj = (JSONObject) arg0;//将返回值转换成JSONObject
        try {
            qqopenid = obj.getString("openid");
            access_token = obj.getString("access_token");
            expires = obj.getString("expires_in");

            // Storing these on mTencent makes getQQToken in setUserInfo carry the new session.
            mTencent.setOpenId(qqopenid);
            mTencent.setAccessToken(access_token, expires);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //登陆成功，获取qq用户信息
    private void setUserInfo() {
        // Builds a UserInfo from the current session token and requests the profile
        // asynchronously.
        QQToken qqToken = mTencent.getQQToken();
        userInfo = new UserInfo(this, qqToken);
        if (mInfoListener == null) {
            mInfoListener = new GetInfoListener();
        }
        userInfo.getUserInfo(mInfoListener);
    }

    //登陆成功后，获取qq账号信息
    public class GetInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // If either key is missing the exception is only logged, and qqname or qqurl keeps its
            // previous value, empty on a first login.
            JSONObject obj = (JSONObject) response;
            try {
                qqname = obj.getString("nickname");
                qqurl = obj.getString("figureurl_qq_2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Normalises possible nulls to empty strings so the equals check below cannot throw.
            if (qqname == null) {
                qqname = "";
            }
            if (qqurl == null) {
                qqurl = "";
            }
            if (qqopenid == null) {
                qqopenid = "";
            }

            // An empty openid means the login parse never succeeded, so the session is cleared and
            // the dialog closed instead of touching the database.
            if (qqopenid.equals("")) {
                Log.i("dddd", "登录失败，请重试");
                utils.setToast("登录失败，请重试", context);
                Logout();
                try {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //数据库登陆
                signLogin();
            }
        }

        @Override
        public void onError(UiError e) {
            utils.setToast("登录失败，请重试\n错误码=" + e.errorCode, context);
            try {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            try {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWarning(int i) {
        }
    }


    //获取当前时间
    public String getNewDate() {
        //输入输出时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //当前时间的date对象
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        // Formats today as yyyy-MM-dd; getVipData strips the dashes so the eight-digit number
        // sorts the same way calendar days do.
        return simpleDateFormat.format(date);
    }

    /**
     * 检查vip状态
     *
     */
    public void getVipData() {
        //判断是否是永久会员
        if (utils.getExpireMonth(context) == 100 || utils.getIsVip(context)) {
            AppConstant.isVip = true;
        } else {
            //没有，判断是否开通过会员
            if (utils.getExpireDate(context).equals("0")) {   //没开通过会员
                AppConstant.isVip = false;
            } else {
                //开通过会员。分别处理是否过期
                long expireDay = 0;
                try {
                    // Dashes are removed and the rest parsed as a long; a parse failure leaves
                    // expireDay at 0, so today minus 0 is positive and the membership counts as
                    // expired.
                    expireDay = Long.parseLong(utils.getExpireDate(context).replace("-", ""));
                } catch (NumberFormatException e) {
                }
                long today = 0;
                try {
                    today = Long.parseLong(getNewDate().replace("-", ""));
                } catch (NumberFormatException e) {
                }
                if (!utils.getExpireDate(context).equals("0")) {
                    // today <= expireDay keeps VIP status through the expiry day itself and drops
                    // it the day after.
                    if (today - expireDay <= 0) {  //时间还在
                        AppConstant.isVip = true;
                        AppConstant.isGuoqi = false;
                    } else {  //时间过期
                        AppConstant.isVip = false;
                        AppConstant.isGuoqi = true;
                    }
                } else {
                    AppConstant.isVip = false;
                }
            }
        }
    }


    /**
     * 其他应用中第三方登陆
     * 新用户注册，老用户，登陆
     */
    public void signLogin() {
        //未登陆过时用本地的等级数据注册，已登陆过则为0
        int number1 = 0, number2 = 0;  //词组，成语等级
        if (utils.getOid(context) == null) {
            number1 = utils.getMostCizu(context);
            number2 = utils.getMostChengyu(context);
        }

        //随机生成一个名字
        final String name = "字员" + utils.genRandomNum(8);

        //保存新用户，失败则按openid查询老用户
        final user user = new user();
        user.setName(name);
        user.setOpenid(qqopenid);
        user.setUrl(qqurl);
        user.setType(qqtype);
        user.setIsVip(false);
        user.setNumber1(number1);
        user.setNumber2(number2);
        user.setExpireMonth(0);
        user.setExpireDate("0");

        //新注册
        user.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    //本地存数据
                    utils.setOid(objectId, context);
                    utils.setOpenid(qqopenid, context);
                    utils.setName(name, context);
                    utils.setUrl(qqurl, context);
                    utils.setType(qqtype, context);
                    utils.setLogin(true, context);

                    //再次查询是否注册成功
                    BmobQuery<user> query = new BmobQuery<user>();
                    query.addWhereEqualTo("openid", qqopenid);
                    query.findObjects(new FindListener<user>() {
                        @Override
                        public void done(List<user> object, BmobException e) {
                            // On a query error the local Id stays unset, but the toast still
                            // reports success and the screen still finishes.
                            if (e == null) {  //获取成功
                                utils.setIsVip(false, context);
                                utils.setId(object.get(0).getId(), context);
                            }

                            //注册成功
                            utils.setToast("登录成功，新注册", context);
                            Log.i("dddd", "登录成功，新注册");
                            try {
                                if (mProgressDialog != null)
                                    mProgressDialog.dismiss();
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                            if (context != null)
                                context.finish();
                        }
                    });
                } else {

                    //已注册，根据openid查询，更新登陆状态
                    BmobQuery<user> query_n = new BmobQuery<user>();
                    query_n.addWhereEqualTo("openid", qqopenid);
                    query_n.findObjects(new FindListener<user>() {
                        @Override
                        public void done(List<user> object, BmobException e) {
                            // An empty result is turned into a local error 101 so the same failure
                            // branch below reports it.
                            if (e == null && object.isEmpty()) {  //保存因其他原因失败，没有这个用户
                                e = new BmobException(101, "object not found");
                            }
                            if (e == null) {
                                // Read before setOpenid overwrites it, so the comparison further
                                // down sees the account that was last logged in on this device.
                                String lastOpenid = utils.getOpenid(context);
                                utils.setId(object.get(0).getId(), context);
                                utils.setOid(object.get(0).getObjectId(), context);

                                //查询用户vip状态，判断时间
                                String time = object.get(0).getExpireDate();
                                Integer month = object.get(0).getExpireMonth();
                                Boolean vip = object.get(0).getIsVip();
                                // A null remote flag leaves both the local and the in-memory VIP
                                // state unchanged.
                                if (vip != null) {
                                    utils.setIsVip(vip, context);
                                    AppConstant.isVip = vip;
                                }

                                // Missing expiry fields reset local storage to the
                                // never-subscribed sentinels 0 and "0".
                                if (time == null || month == null) {
                                    utils.setExpireMonth(0, context);
                                    utils.setExpireDate("0", context);
                                } else {
                                    //时间本地保存
                                    if (!time.equals("")) {
                                        utils.setExpireDate(object.get(0).getExpireDate(), context);
                                    }
                                    //月份赋值本地保存
                                    utils.setExpireMonth(object.get(0).getExpireMonth(), context);

                                    //判断当月份=100，就直接处理为vip
                                    if (month == 100) {
                                        AppConstant.isVip = true;
                                    } else {  //格式化是否过期
                                        getVipData();
                                    }
                                }

                                //本地保存数据
                                utils.setOpenid(qqopenid, context);
                                // String concatenation turns a null remote name into the text
                                // "null" instead of throwing.
                                utils.setName("" + object.get(0).getName(), context);
                                utils.setUrl(qqurl, context);
                                utils.setType(qqtype, context);
                                utils.setLogin(true, context);

                                //登陆成功
                                utils.setToast("登录成功", context);
                                Log.i("dddd", "登录成功");
                                //词组等级，成语等级
                                Integer mostCizu = object.get(0).getNumber1();
                                Integer mostChengyu = object.get(0).getNumber2();
                                if (mostCizu == null)
                                    mostCizu = 0;
                                if (mostChengyu == null)
                                    mostChengyu = 0;
                                // Remote levels overwrite local ones only when the same account
                                // logs in again; switching accounts keeps the device's local
                                // levels.
                                if (qqopenid.equals(lastOpenid)) {  //同一账号，更新数据
                                    utils.setMostCizu(mostCizu, context);
                                    utils.setMostChengyu(mostChengyu, context);
                                }

                                try {
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                                if (context != null)
                                    context.finish();
                            } else {
                                //查询出现异常
                                if (e.getErrorCode() == 9010) {
                                    utils.setToast("网络超时", context);
                                } else if (e.getErrorCode() == 9016) {
                                    utils.setToast("无网络连接，请检查网络", context);
                                } else {
                                    utils.setToast("登录失败，请重试\n错误码：" + e.getErrorCode(), context);
                                }
                                Log.i("dddd", e.getErrorCode() + "--" + e.getMessage());
                                try {
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();
                                } catch (Exception er) {
                                    er.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }



    //注册微信
    private void regToWx() {
        // Creates the WeChat API with signature checking off, then registers the app id so sendReq
        // can reach WeChat.
        api = WXAPIFactory.createWXAPI(this, wxAppId, false);
        //将该app注册到微信
        api.registerApp(wxAppId);
    }


    //1、返回
    public void goBack(View v) {
        finish();
    }

    //2、返回-物理按键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen and reports the key as not consumed; repeats go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //3、从第三方返回后，调用onActivityResult返回结果对象
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 在调用SDK内部登录时需要在此调用Tencent.onActivityResultData()方法
        if (requestCode == 11101) {  //QQ登录请求码
            // 11101 is the QQ login request code; forwarding the result is what delivers it to
            // mListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //4、加载onResume，刷新界面
    @Override
    protected void onResume() {
        super.onResume();
    }


    /*     6.0系统 动态权限设置     */

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Login is retried with the remembered button whatever the grant results are.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        denglu(loginButtonId);  //开始登录
    }
}
