package com.talrivik.wubidazi;

import com.talrivik.wubidazi.neirong.wubiNeiRong;

/**
 * Learning-set data: the common characters, and the run-time caches guanqiaActivity fills.
 */
public class re {
    // 常用汉字, 35 per level; the same characters as wubiNeiRong.wubiHanzi.
    public static String hanzi = wubiNeiRong.wubiHanzi;
    /**
     * These stay null until guanqiaActivity fills them; read them only after it has run.
     */
    public static char[] xuexiHanzi;
    public static String[] xuexiCizu;
    public static String[] xuexiChengyu;
}
