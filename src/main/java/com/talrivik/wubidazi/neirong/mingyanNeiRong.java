package com.talrivik.wubidazi.neirong;

/**
 * Famous sayings (论语, 孟子, 荀子, 老子, 范仲淹, 文天祥, 汉乐府), one lesson per entry.
 */
public class mingyanNeiRong {
    /**
     * Each string is one lesson, so the lesson count is the array length. The commas inside are
     * text and are never split.
     */
    public static String[] mingyan = {
            "学而时习之，不亦说乎？有朋自远方来，不亦乐乎？温故而知新，可以为师矣。三人行，必有我师焉。",
            "天时不如地利，地利不如人和。得道者多助，失道者寡助。老吾老，以及人之老；幼吾幼，以及人之幼。生于忧患，死于安乐。",
            "不积跬步，无以至千里；不积小流，无以成江海。锲而不舍，金石可镂。千里之行，始于足下。",
            "先天下之忧而忧，后天下之乐而乐。人生自古谁无死？留取丹心照汗青。少壮不努力，老大徒伤悲。",
        };
}
