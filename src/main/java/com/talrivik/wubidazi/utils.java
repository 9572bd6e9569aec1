/*
 * Wraps one private SharedPreferences file holding the app's settings, progress and counters. Each
 * public getter and setter pair goes through the private typed helpers with one fixed key, and the
 * getter supplies the value returned before anything has been stored. Writes use apply(), so a
 * later read in the same process sees the new value at once while the file is written in the
 * background. It also has a toast helper that can be called from any thread and two random-number
 * helpers.
 */
package com.talrivik.wubidazi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 工具类：本地设置（SharedPreferences 文件 "utils"，每对 get/set 用同一个 key）、Toast 和随机数。
 * 同意标志例外：它存在 SplashActivity 传进来的 "agree" 文件里。
 */
public class utils {

    /**
     * Renaming this makes every stored value read as its default, because the old file is no
     * longer opened.
     */
    private static final String PREFS = "utils";

    // 免费次数（非会员）
    private static final int FREE_NUMBER = 3;

    /**
     * The file is looked up on each call; Android keeps one instance per file name within a
     * process, so repeated calls share it.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    private static void setInt(Context context, String key, int value) {
        // apply() does not report whether the disk write succeeded; the in-memory value changes
        // either way.
        sp(context).edit().putInt(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    private static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    private static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // ---------------- 同意协议（"agree" 文件） ----------------

    public static int getAgree(SharedPreferences sp) {
        // Returns 0 when the flag has never been written to the given preferences.
        return sp.getInt("agree", 0);
    }

    public static void setAgree(int agree, SharedPreferences sp) {
        sp.edit().putInt("agree", agree).apply();
    }

    // ---------------- 限制模式 ----------------

    public static int getPl(Context context) {
        return getInt(context, "pl", 0);
    }

    public static void setPl(int pl, Context context) {
        setInt(context, "pl", pl);
    }

    public static String getPlDate(Context context) {
        // Gives an empty string when nothing is stored; the result is never null.
        String s = getString(context, "plDate", "");
        return s == null ? "" : s;
    }

    public static void setPlDate(String plDate, Context context) {
        setString(context, "plDate", plDate);
    }

    // ---------------- 登录信息 ----------------

    public static boolean getLogin(Context context) {
        return getBoolean(context, "login", false);
    }

    public static void setLogin(boolean login, Context context) {
        setBoolean(context, "login", login);
    }

    public static String getOpenid(Context context) {
        // Null means nothing is stored, so callers must check before using the value; the other
        // login strings below behave the same way.
        return getString(context, "openid", null);
    }

    public static void setOpenid(String openid, Context context) {
        setString(context, "openid", openid);
    }

    public static String getOid(Context context) {
        return getString(context, "oid", null);
    }

    public static void setOid(String oid, Context context) {
        setString(context, "oid", oid);
    }

    public static String getName(Context context) {
        return getString(context, "name", null);
    }

    public static void setName(String name, Context context) {
        setString(context, "name", name);
    }

    public static String getUrl(Context context) {
        return getString(context, "url", null);
    }

    public static void setUrl(String url, Context context) {
        setString(context, "url", url);
    }

    public static void setType(String type, Context context) {
        setString(context, "type", type);
    }

    public static String getId(Context context) {
        return getString(context, "id", null);
    }

    public static void setId(String id, Context context) {
        setString(context, "id", id);
    }

    // ---------------- 会员 ----------------

    public static boolean getIsVip(Context context) {
        return getBoolean(context, "isVip", false);
    }

    public static void setIsVip(boolean isVip, Context context) {
        setBoolean(context, "isVip", isVip);
    }

    // 100 = 永久会员
    public static int getExpireMonth(Context context) {
        return getInt(context, "expireMonth", 0);
    }

    public static void setExpireMonth(int expireMonth, Context context) {
        setInt(context, "expireMonth", expireMonth);
    }

    // yyyy-MM-dd，"0" = 没开通过
    public static String getExpireDate(Context context) {
        // Gives "0" when nothing is stored; the result is never null.
        String s = getString(context, "expireDate", "0");
        return s == null ? "0" : s;
    }

    public static void setExpireDate(String expireDate, Context context) {
        setString(context, "expireDate", expireDate);
    }

    // ---------------- 挑战最高记录 ----------------

    public static int getMostCizu(Context context) {
        // The setter overwrites unconditionally, so keeping the best score depends on the caller
        // comparing with the stored value first.
        return getInt(context, "mostCizu", 0);
    }

    public static void setMostCizu(int mostCizu, Context context) {
        setInt(context, "mostCizu", mostCizu);
    }

    public static int getMostChengyu(Context context) {
        return getInt(context, "mostChengyu", 0);
    }

    public static void setMostChengyu(int mostChengyu, Context context) {
        setInt(context, "mostChengyu", mostChengyu);
    }

    // ---------------- 练习设置 ----------------

    // 按键音 1-5（mApplication.soundID 的 key）
    public static int getVoice(Context context) {
        // Defaults to 1, so on a fresh install setActivity highlights the first sound.
        return getInt(context, "voice", 1);
    }

    public static void setVoice(int voice, Context context) {
        setInt(context, "voice", voice);
    }

    public static boolean getFuhaolan(Context context) {
        return getBoolean(context, "fuhaolan", false);
    }

    public static void setFuhaolan(boolean fuhaolan, Context context) {
        setBoolean(context, "fuhaolan", fuhaolan);
    }

    // 当前课程：词组
    public static int getCzi(Context context) {
        // Lesson indexes are stored as given, with no check against how many lessons exist, and
        // each starts at 0.
        return getInt(context, "czi", 0);
    }

    public static void setCzi(int czi, Context context) {
        setInt(context, "czi", czi);
    }

    // 成语
    public static int getCyi(Context context) {
        return getInt(context, "cyi", 0);
    }

    public static void setCyi(int cyi, Context context) {
        setInt(context, "cyi", cyi);
    }

    // 名言
    public static int getMyi(Context context) {
        return getInt(context, "myi", 0);
    }

    public static void setMyi(int myi, Context context) {
        setInt(context, "myi", myi);
    }

    // 古诗
    public static int getGsi(Context context) {
        return getInt(context, "gsi", 0);
    }

    public static void setGsi(int gsi, Context context) {
        setInt(context, "gsi", gsi);
    }

    // 文言文
    public static int getWyi(Context context) {
        return getInt(context, "wyi", 0);
    }

    public static void setWyi(int wyi, Context context) {
        setInt(context, "wyi", wyi);
    }

    // 文章
    public static int getWzi(Context context) {
        return getInt(context, "wzi", 0);
    }

    public static void setWzi(int wzi, Context context) {
        setInt(context, "wzi", wzi);
    }

    // ---------------- 学习关卡 ----------------

    public static int getIndex1(Context context) {
        // The index and guan counters use six separate keys, all reading 0 until first written.
        return getInt(context, "index1", 0);
    }

    public static void setIndex1(int index1, Context context) {
        setInt(context, "index1", index1);
    }

    public static int getIndex2(Context context) {
        return getInt(context, "index2", 0);
    }

    public static void setIndex2(int index2, Context context) {
        setInt(context, "index2", index2);
    }

    public static int getIndex3(Context context) {
        return getInt(context, "index3", 0);
    }

    public static void setIndex3(int index3, Context context) {
        setInt(context, "index3", index3);
    }

    public static int getGuan1(Context context) {
        return getInt(context, "guan1", 0);
    }

    public static void setGuan1(int guan1, Context context) {
        setInt(context, "guan1", guan1);
    }

    public static int getGuan2(Context context) {
        return getInt(context, "guan2", 0);
    }

    public static void setGuan2(int guan2, Context context) {
        setInt(context, "guan2", guan2);
    }

    public static int getGuan3(Context context) {
        return getInt(context, "guan3", 0);
    }

    public static void setGuan3(int guan3, Context context) {
        setInt(context, "guan3", guan3);
    }

    // ---------------- 免费次数 ----------------

    // 编码查询
    public static int getCxNumber(Context context) {
        // Reads 3 until something is stored; this class never decrements it, so the caller must
        // read the count, subtract one and write it back.
        return getInt(context, "cxNumber", FREE_NUMBER);
    }

    public static void setCxNumber(int cxNumber, Context context) {
        setInt(context, "cxNumber", cxNumber);
    }

    // 字根练习
    public static int getZgNumber(Context context) {
        // Same rule as getCxNumber, with its own key, so the two allowances are used up
        // independently.
        return getInt(context, "zgNumber", FREE_NUMBER);
    }

    public static void setZgNumber(int zgNumber, Context context) {
        setInt(context, "zgNumber", zgNumber);
    }

    // ---------------- 其它 ----------------

    /**
     * 显示 Toast；不在主线程时转到主线程再显示。
     */
    public static void setToast(final String text, final Context context) {
        // A null context returns without showing anything rather than throwing.
        if (context == null) {
            return;
        }
        // Comparing loopers tests whether this is the main thread; a call from any other thread
        // has its toast posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // The posted toast shows after this method has returned, and the Runnable holds the
            // context until then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 生成 len 位随机数字串
     */
    public static String genRandomNum(int len) {
        // Each digit is drawn independently from 0–9, so leading zeros occur: len 4 can give
        // "0371", and len 0 or less gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 从 [0,max) 中取 count 个不重复的随机数（count == max 时就是打乱顺序）
     */
    public static List<Integer> getNoRepeat(int count, int max) {
        List<Integer> list = new ArrayList<>();
        // Fills 0 to max-1; when max is 0 or less the list stays empty, so the result is empty
        // whatever count is.
        for (int i = 0; i < max; i++) {
            list.add(i);
        }
        // Shuffling the whole range and then taking a prefix keeps the values distinct: count 3
        // with max 10 could give [7, 2, 9].
        Collections.shuffle(list, new Random());
        // A negative count is clamped to 0, so it gives an empty list instead of an exception from
        // subList.
        if (count < 0) {
            count = 0;
        }
        // When count is at least max the whole shuffled list comes back, so asking for 8 from max
        // 5 gives only 5 values; a smaller count returns a new copy of the prefix.
        if (count < list.size()) {
            return new ArrayList<>(list.subList(0, count));
        }
        return list;
    }
}
