/*
 * Holds process-wide static state that screens read and write instead of passing values along. It
 * covers membership flags, the server's raw config strings and the values split from them, update
 * details and the running home screen. A value read here is whatever some earlier code assigned,
 * or the default below if nothing has assigned it yet.
 */
package com.talrivik.wubidazi;

import android.app.Activity;

/**
 * 运行时共享状态。继承 constant，所以两边同名的字段（hideAd、setVaule、agreementNumber、shareUrl、
 * wxVip、adType、appName、bmobappkey、ObjectId …）是同一个静态字段；这里只声明 constant 没有的。
 */
public class AppConstant extends constant {

    // 调试开关：发布版必须是 false
    public static boolean isDebug = false;

    // 会员状态
    public static boolean isVip = false;
    public static boolean isGuoqi = false;//已过期
    public static int expireMonth = 0;//所选套餐月数：2、6、100(永久)，vipActivity 里设置
    public static int buyFangshi = 0;//0支付宝,1微信

    // 服务器配置（AppOnlineData）
    public static String hideValue = "0";//不显示的渠道列表，';' 分隔，"0" = 无
    /**
     * Copied once, when this class is initialized; a later change to constant.hideVaule does not
     * reach this field.
     */
    public static String codeHideValue = constant.hideVaule;//本版本的渠道代码
    public static String setValue = null;//'#' 分隔的配置

    // setValue 拆出来的
    public static String[] adArray = null;
    public static String adShow = "0";
    /**
     * Index-aligned with the plans named in the comment; these defaults stay until something
     * assigns a new array.
     */
    public static String[] priceArray = {"15", "30", "58"};//2个月、6个月、永久
    public static String tongZhi = "暂无！";
    public static String linkShow = "0";
    public static String wentiText1 = "";
    public static String wentiText2 = "";
    public static String linkText = "暂无;暂无";//客服微信号;客服QQ号

    // 版本更新（null = 还没读到）
    public static Boolean isUp = null;
    /**
     * homeActivity.onCreate offers an update only when both isUp and isUpForce are non-null.
     */
    public static Boolean isUpForce = null;
    public static Integer upVersion = 0;
    public static String upName = "";
    public static String upUrl = "";
    public static String upText = "";
    public static Integer upType = 0;

    /**
     * homeActivity.onCreate resets this to 0, so the 已是最新版本 toast appears only when a caller has
     * set -2 first.
     */
    public static int clickValue = 0;//-2 = 手动检查更新

    // 正在运行的 homeActivity
    public static Activity context = null;
}
