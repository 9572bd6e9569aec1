/*
 * Holds a comma-separated word list in cizu, with two empty strings beside it.
 */
package com.talrivik.wubidazi;

public class cizuRes {
    public static String cizu =
            "天气,天地,天生,天平,天桥,天明,天宫,天坛,天津,天敌,天赋,天性,天街,天籁,天谴,天上,天下,天际,天然,天色,天幕,天灾,天意,天窗,天河,天花,天命,天线,天牛,天麻,天机,天蓝,天干,天国,天帝,天体,天仙,天极,天数,天车,天兵,天光,天穹,天阙,天外,天球,天象,天分,天资,天主,天算,天杀,天变,天条,天险,天朝,天大,天狗,天眼,天开,天律,天佑,天开,天路,天工,天才,今天,冬天,明天,半天,阴天,前天,先天,西天,冷天,热天,昨天,航天,聊天,参天,摩天,刑天,上天,漫天,飞天,后天,露天,惊天,变天,通天,滔天,洞天,升天,冲天,长天,成天,弥天,改天,半天,西天,暑天,每天,秋天,整天,满天,遮天,逆天,阴天,南天,寒天,头天,黑天,老天,冰天,补天,朝天,靠天,冲天,夜天,春天";
    /**
     * Initialised to empty strings.
     */
    public static String cizu2 = "";
    public static String cizu3 = "";
}
