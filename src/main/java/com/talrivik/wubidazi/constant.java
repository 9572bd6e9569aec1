/*
 * Holds app-wide values as static fields: a few final keys and names, and many plain mutable
 * fields that screens write and read to pass state to each other. The phrase challenge writes
 * cizuNumber before its result dialog reads it, endDialog shows sudu and zheng, and isRank is set
 * before the login screen opens from the ranking button. Non-final statics last only as long as
 * the process and start again from these initial values after a restart.
 */
package com.talrivik.wubidazi;

import com.talrivik.wubidazi.other.more;

import java.util.HashMap;
import java.util.List;

public class constant {

    public static final String appName="五笔打字练习";
    public static final String bmobappkey = "YOUR_BMOB_APP_KEY";

    public static final String ttappid="YOUR_TT_APP_ID";

    public static final String um="YOUR_UMENG_APP_KEY";

    public static final String ObjectId="utlRDDDP";

    public static int netWork=0;

    public static int page=0;

    public static int setVaule=0;
    public static int lianxiVaule=0;
    public static int lianxiNumber=20;

    public static int tiaozhaoVaule=0;

    /**
     * Last phrase-challenge score; cizutiaozhanDialog shows it in result mode.
     */
    public static int cizuNumber=0;
    public static int chengyuNumber=0;
    public static int agreementNumber=0;


    public static HashMap<String, String> zgMap=new HashMap<>();
    public static HashMap<String, String> bianmaMap=new HashMap<>();
    public static HashMap<String, String> kjMap=new HashMap<>();

    public static String kechengVaule="";
    public static int wenzhangVaule=0;
    public static int wenzhangId=0;
    public static String wenzhangName="";
    public static String wenzhangContent="";

    public static String lianxiJianwei="";//练习码位
    public static String zheng="";
    /**
     * sudu and zheng are the texts endDialog puts in its first and second text views.
     */
    public static String sudu="";
    public static String content="";

    public static int buyMode=2;//购买模式

    public static boolean isVipActivity=false;
    public static boolean isMuluActivity=false;
    public static boolean isWenzhangActivity=false;

    /**
     * Set to true whenever the ranking button sends a signed-out user to the login screen.
     */
    public static boolean isRank=false;
    public static boolean wxVip=false;

    public static int jingdianVaule=0;
    public static String jingdianName="";

    public static int price=11;
    public static String priceTitle="限时优惠";

    public static int xuexiVaule=0;
    public static int xuexiPosition=0;

    public static int chushiNumber=0;

    public static int ActivityVaule=0;
    /**
     * Starts as null, so readers must handle the case where nothing has been assigned.
     */
    public static List<more> moreList=null;
    public static Integer moreVaule=0;
    public static long serverVersion=0;
    public static String apkUrl="0";
    public static String updateDescription="0";
    public static Boolean isForceUpdate=false;
    public static Boolean isUpdate=false;

    public static String tongzhi="暂无！";


    public static String shareUrl = "";

    /**
     * When true, cizutiaozhanDialog hides its ranking button, and the challenge hides its dlView
     * area for a non-VIP user.
     */
    public static Boolean hideAd=false;
    public static String hideVaule="ali14";
    public static String qudao="ali";

    // 广告位id
    public static String[] ad_array = {"887450075", "945933218", "945933219", "945933220", "945933221"};

    public static String adType="0";
    public static boolean adTishi=false;
    // 广告位id
    public static String[] ad_array1 = {"946024562", "946024563", "946024564"};
}
