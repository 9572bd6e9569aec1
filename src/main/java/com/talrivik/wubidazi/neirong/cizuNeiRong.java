package com.talrivik.wubidazi.neirong;

import com.talrivik.wubidazi.cizuRes;

/**
 * Phrase lessons: the 120 two-character words of cizuRes.cizu cut into 5 lessons of 24 words.
 */
public class cizuNeiRong {
    public static String[] cizu = fen(cizuRes.cizu, 24);

    /**
     * Splits a comma-separated list into entries of n items each; leftover items are dropped.
     */
    static String[] fen(String s, int n) {
        // split drops trailing empty strings, so a trailing comma adds no item.
        String[] a = s.split(",");
        // Integer division drops the tail: 125 items with n = 24 give 5 entries, and the last 5
        // items are lost.
        String[] r = new String[a.length / n];
        for (int i = 0; i < r.length; i++) {
            StringBuilder sb = new StringBuilder(a[i * n]);
            for (int j = 1; j < n; j++) {
                sb.append(',').append(a[i * n + j]);
            }
            r[i] = sb.toString();
        }
        return r;
    }
}
