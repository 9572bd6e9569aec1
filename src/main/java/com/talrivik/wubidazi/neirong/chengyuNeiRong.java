package com.talrivik.wubidazi.neirong;

import com.talrivik.wubidazi.chengyuRes;

/**
 * Idiom lessons: the 60 four-character idioms of chengyuRes.chengyu cut into 10 lessons of 6.
 */
public class chengyuNeiRong {
    /**
     * Groups of 6 give 60 / 6 = 10 lessons. A size that does not divide 60 drops the leftover
     * idioms.
     */
    public static String[] chengyu = cizuNeiRong.fen(chengyuRes.chengyu, 6);
}
