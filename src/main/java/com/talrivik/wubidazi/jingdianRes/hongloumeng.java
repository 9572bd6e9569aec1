package com.talrivik.wubidazi.jingdianRes;

/**
 * Holds the table of chapter titles.
 */
public class hongloumeng {
    /**
     * Index 0 is the first chapter, so chapter n sits at n - 1; the array is public and mutable,
     * so any caller can replace entries.
     */
    public static String[] nameArray =
            {"第一章 梦幻识通灵","第二章 贾母惜孤女","第三章 神游太虚境","第四章 奇缘识金锁","第五章 毒设相思局","第六章 才选凤藻宫","第七章 宝玉呈才藻","第八章 贾政悲谶语","第九章 五鬼魇叔嫂","第十章 葬花泣残红","第十一章 麒麟合双星","第十二章 盛怒惩不肖","第十三章 魁夺菊花诗","第十四章 再宴大观园","第十五章 联诗芦雪庵","第十六章 元宵开夜宴","第十七章 醉眠芍药","第十八章 大闹宁国府","第十九章 抄检大观园","第二十章 潇湘惊噩梦","第二十一章 抚琴悲往事","第二十二章 焚稿断痴情","第二十三章 泪洒相思地","第二十四章 贾母归地府","第二十五章 幻境悟仙缘","第二十六章 归结红楼梦"};

}
