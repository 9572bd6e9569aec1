/*
 * Runs a membership purchase screen. onCreate reads shared AppConstant settings and the stored
 * user profile to fill in three price tiers, the preset payment method and the membership status.
 * Tapping a tier sets priceVaule, price and AppConstant.expireMonth, and kaitong builds an order
 * from those fields. Payment goes either through the Alipay SDK on a worker thread, whose result
 * reaches zfbHandler on the main thread, or through a WeChat unified order followed by a PayReq
 * sent to the WeChat app. An Alipay success is stored locally and on the Bmob user record; a
 * WeChat success is shown in onResume when AppConstant.wxVip is set.
 */
package com.talrivik.wubidazi.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thoughtworks.xstream.XStream;
import com.talrivik.wubidazi.AppConstant;
import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.agreementActivity;
import com.talrivik.wubidazi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class vipActivity extends AppCompatActivity {
    public TextView idView, tishiView,nameView,priceView1,priceView2,priceView3;
    public ImageView vipImageView, imageView, image_z1,image_w1;
    public Activity context;
    public LinearLayout linear1, linear2, linear3,zhifubaoView,weixinView;
    /**
     * priceVaule indexes AppConstant.priceArray and starts at 2, the third tier, matching the
     * expireMonth of 100 set in onCreate; price holds that tier's whole-yuan amount.
     */
    public int buyVaule = 0,priceVaule=2,price=0;//0支付宝,1微信
    public IWXAPI iwxapi;
    /**
     * Holds the last prepay response parsed in wxPayClient; being static, it is shared by every
     * instance and stays set after the activity finishes.
     */
    public static PrepayIdInfo bean;
    /**
     * Built from AppConstant.linkText split on ';'; helpClick reads indexes 0 and 1, so the text
     * needs at least two parts or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String[] linkArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        context = this;
        vipImageView = (ImageView) findViewById(R.id.vipImageView);
        imageView = (ImageView) findViewById(R.id.imageView);
        nameView = (TextView) findViewById(R.id.nameView);
        idView = (TextView) findViewById(R.id.idView);
        tishiView = (TextView) findViewById(R.id.tishiView);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        priceView1=(TextView) findViewById(R.id.priceView1);
        priceView2=(TextView) findViewById(R.id.priceView2);
        priceView3=(TextView) findViewById(R.id.priceView3);

        image_z1=(ImageView) findViewById(R.id.image_z1);
        image_w1=(ImageView) findViewById(R.id.image_w1);
        zhifubaoView=(LinearLayout) findViewById(R.id.zhifubaoView);
        weixinView=(LinearLayout) findViewById(R.id.weixinView);

        // Matches the default priceVaule of 2; the value 100 is the marker that zfbHandler and
        // onResume treat as permanent membership.
        AppConstant.expireMonth = 100;
        // Only 0 and 1 are handled; any other value leaves buyVaule at 0 and the icons and panels
        // as the layout defines them.
        if (AppConstant.buyFangshi == 0) {
            buyVaule = 0;
            image_z1.setImageResource(R.mipmap.xuanzhong);
            zhifubaoView.setVisibility(View.VISIBLE);
            weixinView.setVisibility(View.GONE);
        } else if (AppConstant.buyFangshi == 1) {
            buyVaule = 1;
            image_w1.setImageResource(R.mipmap.xuanzhong);

            weixinView.setVisibility(View.VISIBLE);
            zhifubaoView.setVisibility(View.GONE);
        }

        priceView1.setText("共"+AppConstant.priceArray[0]+"元");
        priceView2.setText("共"+AppConstant.priceArray[1]+"元");
        priceView3.setText("共"+AppConstant.priceArray[2]+"元");
        // Every priceArray entry must be a whole-number string, because parseInt throws
        // NumberFormatException on text such as "9.9".
        price=Integer.parseInt(AppConstant.priceArray[priceVaule]);

        nameView.setText(utils.getName(context));
        idView.setText("ID：" + utils.getId(context));
        setImageView(utils.getUrl(context));
        String data=utils.getExpireDate(context);
        // The status text is replaced only when no expiry is stored; otherwise tishiView keeps its
        // layout text.
        if(data==null||data.equals("")||data.equals("0")){
            tishiView.setText("未开通会员");
        }
        linkArray=AppConstant.linkText.split(";");
    }

    /**
     * Each tier sets its array index, its month count (2, 6 or 100) and its price, and highlights
     * only its own box; clicks on other views change nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.linear1) {
            priceVaule = 0;
            AppConstant.expireMonth = 2;
            price=Integer.parseInt(AppConstant.priceArray[priceVaule]);
            linear1.setBackgroundResource(R.drawable.bg_vip_yes);
            linear2.setBackgroundResource(R.drawable.bg_vip_no);
            linear3.setBackgroundResource(R.drawable.bg_vip_no);

        } else if (view.getId() == R.id.linear2) {
            priceVaule = 1;
            AppConstant.expireMonth = 6;
            price=Integer.parseInt(AppConstant.priceArray[priceVaule]);
            linear1.setBackgroundResource(R.drawable.bg_vip_no);
            linear2.setBackgroundResource(R.drawable.bg_vip_yes);
            linear3.setBackgroundResource(R.drawable.bg_vip_no);

        } else if (view.getId() == R.id.linear3) {
            priceVaule = 2;
            AppConstant.expireMonth = 100;
            price=Integer.parseInt(AppConstant.priceArray[priceVaule]);
            linear1.setBackgroundResource(R.drawable.bg_vip_no);
            linear2.setBackgroundResource(R.drawable.bg_vip_no);
            linear3.setBackgroundResource(R.drawable.bg_vip_yes);
        }
    }

    public void vipXieyi(View view){
        AppConstant.agreementNumber = 2;
        Intent intent=new Intent(context, agreementActivity.class);
        context.startActivity(intent);
    }

    //购买会员
    public void kaitong(View view) {
        // Outside debug mode a user already flagged as VIP is stopped before any order is built;
        // in debug mode purchases can repeat.
        if(!AppConstant.isDebug){//非调试模式
            if(AppConstant.isVip){
                utils.setToast("已开通会员",context);
                return;
            }
        }
        String input = "";
        int infoInt = 0;
        // input is the amount in yuan as text for Alipay, and infoInt is the same amount in fen
        // (hundredths) for WeChat; debug mode charges 0.01 yuan, which is 1 fen.
        if (AppConstant.isDebug) {
            //测试版
            input = "0.01";
            infoInt=1;
        }else{
            // A tier priced 11 is charged as 9.9 yuan, which is 990 fen; any other price p gives
            // input "p" and p*100 fen, so 30 gives "30" and 3000.
            if (price == 11) {
                infoInt=990;
                input = "9.9";
            }else{
                input = price+"";
                infoInt=price * 100;
            }
        }
        // The subject names the tier and the user ID and is sent to both providers as the order
        // description.
        String subject="";
        if(priceVaule==0){
            subject="2个月会员(五笔打字练习ID"+utils.getId(context)+")";
        }else if(priceVaule==1){
            subject="6个月会员(五笔打字练习ID"+utils.getId(context)+")";
        }else if(priceVaule==2){
            subject="永久会员(五笔打字练习ID"+utils.getId(context)+")";
        }else{
            subject="会员";
        }
        if (buyVaule == 0) {//支付宝
            // The order parameters are signed and then joined as "params&sign", the single string
            // that payV2 takes.
            Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", input, subject, "会员");
            String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
            String sign = OrderInfoUtil2_0.getSign(params, "YOUR_RSA_PRIVATE_KEY");
            final String orderInfo = orderParam + "&" + sign;
            // payV2 blocks until the user leaves the payment page, so it runs on a new thread, and
            // the result map is handed back through zfbHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(context);
                    Map<String, String> result = alipay.payV2(orderInfo, true);//this method pay by alipay and result is pays result

                    Message msg = new Message();
                    msg.obj = result;
                    zfbHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            utils.setToast("正在拉取微信页面...", context);
            // The generated order number travels in the attach field of the unified order.
            wxPayClient(subject,WXPayUtils.genOrderNo(),infoInt);
        }
    }

    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views directly.
     */
    private Handler zfbHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();

            // Only the status "9000" counts as success; every other status just shows the failure
            // toast.
            if (resultStatus.equals("9000")) {
                AppConstant.isVip = true;
                // The end date is today plus expireMonth months in yyyy-MM-dd form; a 6-month tier
                // ends six months from today, and the permanent tier adds 100 months.
                String endDate = getExpireDate(AppConstant.expireMonth, getNewDate());
                utils.setExpireMonth(AppConstant.expireMonth, context);
                utils.setExpireDate(endDate, context);
                // The remote record is updated by the object ID stored in utils; isVip is set
                // there only for the permanent tier, and the empty callback means a failed update
                // leaves only the local state changed.
                user user = new user();
                if (AppConstant.expireMonth == 100) {
                    user.setIsVip(true);
                }

                user.setExpireDate(endDate);
                user.setExpireMonth(AppConstant.expireMonth);
                user.update(utils.getOid(context), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {

                    }
                });
                vipImageView.setVisibility(View.VISIBLE);
                if (AppConstant.expireMonth == 100) {
                    tishiView.setText("会员：永久有效");
                } else {
                    // Reads back the end date that was just stored by setExpireDate.
                    tishiView.setText("会员：" + utils.getExpireDate(context) + "到期");

                }
                tishiView.setTextColor(context.getResources().getColor(R.color.vip));
                utils.setToast("支付成功", context);
                new buySuccessDialog(vipActivity.this, R.style.dialog, new buySuccessDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
            } else {
                utils.setToast("支付失败", context);
            }
        }
    };

    public void helpClick(View view) {
        // The dialog shows the two link texts. Positions 0 and 1 copy the matching text to the
        // clipboard and leave the dialog open, and position 2 dismisses it.
        new buyhelpDialog(this, linkArray[0], linkArray[1],R.style.dialog, new buyhelpDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int position) {
                if(position==0){
                    String text = linkArray[0];
                    ClipboardManager mClipboard;
                    mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipboard.setText(text);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                }else if(position==1){
                    String url = linkArray[1];
                    ClipboardManager mClipboard;
                    mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipboard.setText(url);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                }
                if(position==2){
                    dialog.dismiss();
                }

            }
        }).show();
    }

    /**
     * Only buyVaule and the two radio icons change here; the panel visibility set in onCreate
     * stays as it was.
     */
    public void zhifubao(View view) {
        buyVaule=0;
        image_z1.setImageResource(R.mipmap.xuanzhong);
        image_w1.setImageResource(R.mipmap.yuanquan);
    }

    public void weixin(View view) {
        buyVaule=1;
        image_w1.setImageResource(R.mipmap.xuanzhong);
        image_z1.setImageResource(R.mipmap.yuanquan);
    }

    /**
     * Today's date in the default time zone, formatted the same way getExpireDate parses it.
     */
    public String getNewDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String formatNow = sdf.format(curDate);
        return formatNow;
    }

    /**
     * Parses start as yyyy-MM-dd and adds months through Calendar, which clamps to the month's
     * length, so adding one month to a January 31 date gives the last day of February.
     */
    public String getExpireDate(int month, String start) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatDate.parse(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        cal.add(Calendar.MONTH, month);
        String endDate = formatDate.format(cal.getTime());
        Log.i("dddd", endDate);
        return endDate;
    }

    /**
     * A null or empty URL shows the default avatar directly. Otherwise Picasso shows a placeholder
     * while loading and falls back to the default avatar on error; the request is tagged with the
     * activity.
     */
    private void setImageView(String url) {
        if (url == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        } else if (url.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        } else {
            Picasso.with(context).load(url).placeholder(R.mipmap.zw).error(R.mipmap.tx).fit().tag(context).into(imageView);
        }
    }

    /**
     * 微信支付方法
     */
    @JavascriptInterface
    public void wxPayClient(String body,String attach,int total_fee) {//attach=订单编号
        // Sends the unified order with a fresh nonce, the subject as body, the order number as
        // attach, the fee in fen as text, a client IP, a notify URL and trade type APP. On
        // success, the XML reply's root element is aliased to PrepayIdInfo so XStream can map it
        // into bean.
        NetWorkFactory.UnfiedOrder(new OrederSendInfo("YOUR_WX_APP_ID", "YOUR_WX_MCH_ID", WXPayUtils.genNonceStr(), body, attach, String.valueOf(total_fee), "127.0.0.1", "https://wxpay.wxutil.com/pub_v2/app/app_pay.php", "APP"), new NetWorkFactory.Listerner() {
            @Override
            public void Success(String Bods) {
                XStream xStream = new XStream();
                xStream.alias("xml", PrepayIdInfo.class);
                bean = (PrepayIdInfo) xStream.fromXML(Bods);
                iwxapi = WXAPIFactory.createWXAPI(context, null);
                // Both checks run before any request is built, so a missing or outdated WeChat app
                // ends with a toast and no payment attempt.
                if (!iwxapi.isWXAppInstalled()) {//判断用户是否安装微信客户端
                    Toast.makeText(context, "请先安装微信应用！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (iwxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {//判断当前微信的版本是否支持API
                    Toast.makeText(context, "微信版本不支持,请升级微信！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_MCH_ID";
                    request.prepayId = bean.getPrepay_id();
                    request.packageValue = "Sign=" + bean.getPrepay_id();
                    request.nonceStr = WXPayUtils.genNonceStr();
                    request.timeStamp = String.valueOf(WXPayUtils.genTimeStamp());
                    //按key=value形式收集参数，用于生成签名
                    List<OkHttpUtils.Param> list = new LinkedList<>();
                    list.add(new OkHttpUtils.Param("appid", request.appId));
                    list.add(new OkHttpUtils.Param("noncestr", request.nonceStr));
                    list.add(new OkHttpUtils.Param("package", request.packageValue));
                    list.add(new OkHttpUtils.Param("partnerid", request.partnerId));
                    list.add(new OkHttpUtils.Param("prepayid", request.prepayId));
                    list.add(new OkHttpUtils.Param("timestamp", request.timeStamp));
                    request.sign = WXPayUtils.genAppSign(list);
                    // The app ID is registered before sendReq and is the same ID used in the
                    // unified order.
                    iwxapi.registerApp("YOUR_WX_APP_ID");
                    iwxapi.sendReq(request);
                }
            }

            @Override
            public void Faiulre(String error) {
                // The listener's error text is shown to the user unchanged.
                utils.setToast(error,context);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is built, so the success view appears once each
        // time the flag is raised.
        if(AppConstant.wxVip) {
            AppConstant.wxVip = false;
            vipImageView.setVisibility(View.VISIBLE);
            if(AppConstant.expireMonth==100){
                tishiView.setText("会员：永久有效");
            }else{
                tishiView.setText("会员：" + utils.getExpireDate(context) + "到期");
            }
            tishiView.setTextColor(context.getResources().getColor(R.color.vip));
            new buySuccessDialog(vipActivity.this, R.style.dialog, new buySuccessDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).show();
        }
    }

    public void goBack(View view) {
        finish();
    }

/**
 * Only the first press of Back finishes the activity; key repeats and other keys fall through to
 * the default handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {  //判断是否是返回事件
        finish();
        return false;
    } else {
        return super.onKeyDown(keyCode, event);
    }
}
}
