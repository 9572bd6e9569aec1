/*
 * Runs the launch screen. On first launch it shows a non-cancelable agreement dialog; on later
 * launches it goes straight on. Either path then starts the remote config query in setData and
 * posts a Runnable on handler. After delay milliseconds that Runnable sends message 1 to mHandler,
 * which sets the VIP state and moves to homeActivity. The query writes its results into
 * AppConstant from its own callback, and nothing here waits for it before navigating.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    public FrameLayout mSplashContainer;
    public Activity context;
    public String[] setValueArray;
    public String mCodeId = "YOUR_SPLASH_CODE_ID";
    public CSJSplashAd mCsjSplashAd;

    public TTAdNative adNativeLoader;                  //TTAdNative广告加载器

    public String[] hideValueArray = null;

    /**
     * Milliseconds between setup and the message that triggers the VIP check and navigation.
     */
    public int delay = 2000;//倒计时
    /**
     * Carries only the delayed Runnable, which is why onDestroy can clear it to stop navigation
     * from a destroyed splash.
     */
    public Handler handler = new Handler();

    /**
     * Message 1 is the only one handled, and getVipData runs before loadSplashAd so
     * AppConstant.isVip is already set when homeActivity starts.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getVipData();

                loadSplashAd();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaiping);
        context = this;

        // 获取显示广告的容器 和顶层的widget控件
        mSplashContainer = findViewById(R.id.splash_container);

        // A stored agree value of 0 means the dialog has never been answered; both dialog buttons
        // store 1, so it appears only once.
        if (utils.getAgree(getSharedPreferences("agree", Context.MODE_PRIVATE)) == 0) {

            agreementDialog agreementDialog = new agreementDialog(context, R.style.dialog, new agreementDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    dialog.dismiss();
                    // Stored for either answer, so a refusal also counts as answered and the
                    // dialog is not shown again.
                    utils.setAgree(1, getSharedPreferences("agree", Context.MODE_PRIVATE));
                    setPl(confirm);
                    setData();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, delay);
                }


            });
            agreementDialog.show();
        } else {

            setData();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, delay);

        }

    }

    /**
     * Sets the stored pl flag to 1 when the user refused, developer settings are on, or a hardware
     * keyboard is exposed. Whenever the flag reads 1, it records today's date.
     */
    public void setPl(boolean confirm) {
        if (!confirm) {
            utils.setPl(1, context);
        }
        if (isDevSettingsEnabled(context)) {
            utils.setPl(1, context);
        }
        // onEvaluateInputViewShown is false only when the device has a hardware keyboard that is
        // not hidden.
        if (!onEvaluateInputViewShown()) {
            utils.setPl(1, context);
        }
        // Reads the stored flag rather than the three checks above, so a flag set by
        // agreementDialog when a document was opened also records today's date here.
        if (utils.getPl(context) == 1) {
            utils.setPlDate(getNewDate(), context);
        }

    }

    /**
     * Goes straight to homeActivity without loading an ad.
     */
    public void loadSplashAd() {
        goToMainActivity();
    }

    public void showSplashAd(CSJSplashAd csjSplashAd) {
        View splashView = csjSplashAd.getSplashView();
        // A view that still has a parent makes addView throw IllegalStateException, so it is
        // detached first.
        removeFromParent(splashView);
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(splashView);

        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {

            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Toast toast = Toast.makeText(context, "        这是广告内容，与本软件无关        \n        这是广告内容，与本软件无关        \n        这是广告内容，与本软件无关        ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {

                // Closing the ad by any close type leads to the same navigation as the no-ad path.
                goToMainActivity();
            }
        });
    }

    /**
     * Null views and parents that are not ViewGroups are left untouched.
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

    /**
     * finish takes the splash off the back stack, so Back from homeActivity does not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(context, homeActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Checks run in a fixed order and the first match wins: an expire-month of 100, then the
     * stored VIP flag, then the expiry date.
     */
    public void getVipData() {

        if (utils.getExpireMonth(context) == 100) {
            AppConstant.isVip = true;
            return;
        }
        if (utils.getIsVip(context)) {
            AppConstant.isVip = true;
            return;
        }

        // "0" means no expiry date is stored, so the user is not VIP and isGuoqi is left as it
        // was.
        if (utils.getExpireDate(context).equals("0")) {
            AppConstant.isVip = false;
            return;
        } else {
            long fstDate = 0;
            try {
                // Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number whose
                // numeric order matches date order. A value that fails to parse stays 0.
                fstDate = Long.parseLong(utils.getExpireDate(context).replace("-", "")); //得到的日期
            } catch (NumberFormatException e) {

            }
            long sndDate = 0;
            try {
                sndDate = Long.parseLong(getNewDate().replace("-", ""));
            } catch (NumberFormatException e) {

            }
            if (!utils.getExpireDate(context).equals("0")) {
                // A difference of zero or less means today is on or before the expiry day, so the
                // expiry day itself still counts as VIP. An expiry that parsed to 0 always reads
                // as expired.
                if ((sndDate - fstDate) <= 0) {
                    AppConstant.isVip = true;
                    AppConstant.isGuoqi = false;
                } else {
                    AppConstant.isVip = false;
                    AppConstant.isGuoqi = true;
                }
            } else {
                AppConstant.isVip = false;//不是会员
            }
        }
    }

    /**
     * Formats the current time in the default time zone. The result is used both for the expiry
     * comparison and as the stored pl date.
     */
    public String getNewDate() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sf.format(new Date(System.currentTimeMillis()));
        return nowDate;

    }

    public boolean onEvaluateInputViewShown() {
        Configuration config = getResources().getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_NOKEYS
                || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * Reads the system setting and falls back to 0, which means disabled, when the setting is
     * absent.
     */
    public boolean isDevSettingsEnabled(Activity act) {
        return Settings.Secure.getInt(
                act.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }


    public void setData() {
        Bmob.resetDomain("https://app.example/8/");
        // The SDK has to be initialized before the query below is built.
        Bmob.initialize(SplashActivity.this, AppConstant.bmobappkey);

        BmobQuery<AppOnlineData> bmobQuery = new BmobQuery<>();
        bmobQuery.getObject(AppConstant.ObjectId, new QueryListener<AppOnlineData>() {
            @Override
            public void done(AppOnlineData object, BmobException e) {
                if (e == null) {

                    AppConstant.upVersion = object.getUpVersion();
                    AppConstant.upName = object.getUpName();
                    AppConstant.upUrl = object.getUpUrl();
                    AppConstant.upText = object.getUpText();
                    AppConstant.upType = object.getUpType();
                    AppConstant.isUp = object.getUp();
                    AppConstant.isUpForce = object.getUpForce();

                    AppConstant.hideValue = object.getHideValue();
                    AppConstant.setValue = object.getSetValue();


                    // setValue is a '#'-separated record read at fixed indexes 0 to 9, so it needs
                    // at least ten fields. Indexes 2 and 3 are split again on ';' into adArray and
                    // priceArray, and the other indexes go one-to-one into AppConstant fields.
                    if (AppConstant.setValue != null) {
                        setValueArray = AppConstant.setValue.split("#");
                        String adValue = setValueArray[2];
                        String priceValue = setValueArray[3];
                        if (adValue != null) {
                            AppConstant.adArray = adValue.split(";");
                        }
                        if (priceValue != null) {
                            AppConstant.priceArray = priceValue.split(";");
                        }
                        AppConstant.adType = setValueArray[0];
                        AppConstant.adShow = setValueArray[1];
                        AppConstant.shareUrl = setValueArray[4];
                        AppConstant.tongZhi = setValueArray[5];
                        AppConstant.linkShow = setValueArray[6];
                        AppConstant.wentiText1 = setValueArray[7];
                        AppConstant.wentiText2 = setValueArray[8];
                        AppConstant.linkText = setValueArray[9];


                        // A hideValue of "0" turns the check off. Otherwise it is a ';' list, and
                        // hideAd becomes true when codeHideValue matches any entry; nothing here
                        // sets hideAd back to false.
                        if (!AppConstant.hideValue.equals("0")) {

                            hideValueArray = AppConstant.hideValue.split(";");
                            for (String s : hideValueArray) {
                                if (AppConstant.codeHideValue.equals(s)) {
                                    AppConstant.hideAd = true;
                                }
                            }
                        }

                    }
                    Log.i("dddd", "" + AppConstant.hideAd);
                } else {
                    // On failure AppConstant keeps its earlier values and the error is only
                    // logged.
                    Log.i("dddd", e.getMessage() + "--" + e.getErrorCode());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed so the splash cannot be left before it navigates itself; Home never
        // reaches an app.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
