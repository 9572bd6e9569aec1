/*
 * Sets up shared startup state for the app: it clears a stored mode value that should not survive
 * a restart, creates a shared sound pool, and fills static lookup maps in constant. onCreate first
 * reads utils.getPl. A value of 1 is dropped to 0 once the stored date is no longer today, and
 * values 2 to 5 are always dropped to 0. A background thread then loads five raw sounds and fills
 * constant.zgMap and constant.kjMap. constant.bianmaMap is filled on the calling thread instead.
 * So code that runs right after launch can find the sound and key maps still incomplete.
 */
package com.talrivik.wubidazi;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.talrivik.wubidazi.neirong.wubiNeiRong;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class mApplication extends LitePalApplication {
    /**
     * Static, so every screen plays through this one pool once onCreate has created it.
     */
    public static SoundPool mSoundPool;/*音效*/
    public String[] temp = null;
    /**
     * Keys are 1-based positions in sound, not resource ids: sound[0] (R.raw.v1) is stored under
     * key 1, and so on up to key 5.
     */
    public static Map<Integer, Integer> soundID;/*音效编号 -> 加载后的 id*/
    /**
     * Order matters, because position i becomes soundID key i+1.
     */
    public int sound[] = {
            R.raw.v1,
            R.raw.v2,
            R.raw.v3,
            R.raw.v4,
            R.raw.v5};

    /**
     * Paired by index with zg, so zm[i] becomes the key for zg[i]. Both have 25 entries to match
     * the hard-coded loop bound of 25 below, so adding a key means changing both arrays and that
     * bound.
     */
    public String[] zm = {/*字根键*/
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y",};
    /**
     * A different key order from zm, paired by index with kj: for example zm1[0] "g" is mapped to
     * kj[0].
     */
    public String[] zm1 = {/*口诀对应的键*/
            "g","f","d","s","a","h","j","k","l","m","t","r","e","w","q","y","u","i","o","p","n","b","v","c","x"};

    /**
     * Each entry is stored as one comma-separated string and is not split here.
     */
    public String[] zg = {/*字根*/
            "a1,a2,a3,a4,a5,a6,a7,a8,a9",
            "b1,b2,b3,b4,b5,b6,b7,b8,b9,b10",
            "c1,c2,c3,c4,c5,c6",
            "d1,d2,d3,d4,d5,d6,d7,d8,d9,d10,d11,d12",
            "e1,e2,e3,e4,e5,e6,e7,e8,e9,e10,e11,e12",
            "f1,f2,f3,f4,f5,f6,f7,f8",
            "g1,g2,g3,g4,g5",
            "h1,h2,h3,h4,h5,h6,h7,h8,h9,h10,h11",
            "i1,i2,i3,i4,i5,i6,i7,i8,i9,i10",
            "j1,j2,j3,j4,j5,j6,j7,j8,j9",
            "k1,k2,k3",
            "l1,l2,l3,l4,l5,l6,l7,l8,l9",
            "m1,m2,m3,m4,m5,m6",
            "n1,n2,n3,n4,n5,n6,n7,n8,n9,n10,n11",
            "o1,o2,o3,o4,o5",
            "p1,p2,p3,p4,p5,p6",
            "q1,q2,q3,q4,q5,q6,q7,q8,q9,q10,q11,q12",
            "r1,r2,r3,r4,r5,r6,r7,r8,r9",
            "s1,s2,s3",
            "t1,t2,t3,t4,t5,t6,t7,t8,t9",
            "u1,u2,u3,u4,u5,u6,u7,u8,u9,u10",
            "v1,v2,v3,v4,v5,v6",
            "w1,w2,w3,w4",
            "x1,x2,x3,x4,x5,x6",
            "y1,y2,y3,y4,y5,y6,y7,y8,y9,y10",
    };

    /**
     * 25 entries, one per key in zm1 at the same index.
     */
    public String[] kj={/*字根口诀*/
            "\u738b\u65c1\u9752\u5934\u620b\uff08\u517c\uff09\u4e94\u4e00",
            "\u571f\u58eb\u4e8c\u5e72\u5341\u5bf8\u96e8",
            "\u5927\u72ac\u4e09\u7f8a\u53e4\u77f3\u5382",
            "\u6728\u4e01\u897f",
            "\u5de5\u6208\u8349\u5934\u53f3\u6846\u4e03",
            "\u76ee\u5177\u4e0a\u6b62\u535c\u864e\u76ae",
            "\u65e5\u65e9\u4e24\u7ad6\u4e0e\u866b\u4f9d",
            "\u53e3\u4e0e\u5ddd\uff0c\u5b57\u6839\u7a00",
            "\u7530\u7532\u65b9\u6846\u56db\u8f66\u529b",
            "\u5c71\u7531\u8d1d\uff0c\u4e0b\u6846\u51e0",
            "\u79be\u7af9\u4e00\u6487\u53cc\u4eba\u7acb\uff0c\u53cd\u6587\u6761\u5934\u5171\u4e09\u4e00",
            "\u767d\u624b\u770b\u5934\u4e09\u4e8c\u65a4",
            "\u6708\u5f61\uff08\u886b\uff09\u4e43\u7528\u5bb6\u8863\u5e95\uff0c\u8c79\u5934\u8c79\u5c3e\u4e0e\u821f\u5e95",
            "\u4eba\u548c\u516b\u4e09\u56db\u91cc\uff0c\u796d\u5934\u767b\u5934\u5728\u5176\u5e95",
            "\u91d1\u52fa\u7f3a\u70b9\u65e0\u5c3e\u9c7c\uff0c\u72ac\u65c1\u7559\u53c9\u4e00\u70b9\u513f\u5915\uff0c\u6c0f\u65e0\u4e03\uff08\u59bb\uff09",
            "\u8a00\u6587\u65b9\u5e7f\u5728\u56db\u4e00\uff0c\u9ad8\u5934\u4e00\u637a\u8c01\u4eba\u53bb",
            "\u7acb\u8f9b\u4e24\u70b9\u516d\u95e8\u75c5",
            "\u6c34\u65c1\u5174\u5934\u5c0f\u5012\u7acb",
            "\u706b\u4e1a\u5934\uff0c\u56db\u70b9\u7c73",
            "\u4e4b\u5b57\u5b9d\u76d6\u5efa\u5230\u5e95\uff0c\u6458\u793b\uff08\u793a\uff09\u8864\uff08\u8863\uff09",
            "\u5df2\u534a\u5df3\u6ee1\u4e0d\u51fa\u5df1\uff0c\u5de6\u6846\u6298\u5c38\u5fc3\u548c\u7fbd",
            "\u5b50\u8033\u4e86\u4e5f\u6846\u5411\u4e0a\uff0c\u4e24\u6298\u4e5f\u5728\u4e94\u8033\u91cc",
            "\u5973\u5200\u4e5d\u81fc\u5c71\u5411\u897f",
            "\u53c8\u5df4\u9a6c\uff0c\u7ecf\u6709\u4e0a\uff0c\u52c7\u5b57\u5934\uff0c\u4e22\u77e2\u77e3",
            "\u6148\u6bcd\u65e0\u5fc3\u5f13\u548c\u5315\uff0c\u5e7c\u65e0\u529b",};

    @Override
    public void onCreate() {
        super.onCreate();
        // A value of 1 is kept only for the calendar day stored with it; the stored date is
        // compared as text with today in the same yyyy-MM-dd form that getNewDate produces.
        if(utils.getPl(getApplicationContext())==1) {//日期变了就重置
            String oldDate = utils.getPlDate(getApplicationContext());
            String newDate = getNewDate();
            if (!oldDate.equals(newDate)) {
                utils.setPl(0,getApplicationContext());
            }
        }
        // Values 2 to 5 never survive an app start.
        if(utils.getPl(getApplicationContext())==2||utils.getPl(getApplicationContext())==3||utils.getPl(getApplicationContext())==4||utils.getPl(getApplicationContext())==5){
            utils.setPl(0,getApplicationContext());
        }
        soundID = new HashMap<>();
        // Up to 10 streams may play at once; the loader thread below loads the sounds into this
        // pool.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Sound loading and the two key maps run off the main thread, so onCreate returns before
        // they finish.
        new Thread() {
            public void run() {
                /*加载音效*/
                for(int i = 0;i < sound.length;i++) {
                    // SoundPool.load returns an id at once while decoding continues in the
                    // background; for example i=0 stores key 1 with the id for R.raw.v1.
                    soundID.put(i+1, mSoundPool.load(getApplicationContext(), sound[i], 1));
                }
                /*键 -> 字根*/
                for (int i = 0 ;i<25; i++) {
                    constant.zgMap.put(zm[i],zg[i]);
                }
                /*键 -> 口诀*/
                for (int i = 0 ;i<25; i++) {
                    constant.kjMap.put(zm1[i],kj[i]);
                }
            }
        }.start();
        /*汉字 -> 五笔编码*/
        char[] hanziChars = wubiNeiRong.wubiHanzi.toCharArray();
        // The codes must line up with the characters by index: the i-th character gets the i-th
        // code. The loop runs to the character count, so fewer codes than characters throws
        // ArrayIndexOutOfBoundsException.
        String[] bianmaArray = wubiNeiRong.wubiBianma.split(",");
        // Built on the main thread, so constant.bianmaMap is complete before onCreate returns. A
        // repeated character keeps the last code.
        for (int i = 0; i < wubiNeiRong.wubiHanzi.length(); i++) {
            constant.bianmaMap.put(String.valueOf(hanziChars[i]),bianmaArray[i]);
        }
        // Logs the character count and the code count side by side, so a mismatch between them
        // shows up in the log.
        Log.i("dddd",hanziChars.length+"---"+bianmaArray.length);
    }
    /*获取当前日期*/
    public String getNewDate() {
        // Uses the device's default time zone, so the reset of value 1 happens at local midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

}
