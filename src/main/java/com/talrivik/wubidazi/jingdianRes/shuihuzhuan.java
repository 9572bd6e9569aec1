package com.talrivik.wubidazi.jingdianRes;

/**
 * Chapter titles.
 */
public class shuihuzhuan {
    /**
     * Holds 34 titles, so valid indexes are 0 to 33; the array is public and non-final, so any
     * caller can replace or edit entries.
     */
    public static String[] nameArray = new String[]{"第一章 洪信放妖魔","第二章 大闹少华山","第三章 拳打镇关西",
            "第四章 醉闹五台山","第五章 倒拔垂杨柳","第六章 误入白虎堂","第七章 雪夜上梁山","第八章 比武大名府",
            "第九章 七星小聚义","第十章 智取生辰纲","第十一章 怒杀阎婆惜","第十二章 景阳冈打虎","第十三章 杀嫂祭长兄",
            "第十四章 醉打蒋门神","第十五章 血溅鸳鸯楼","第十六章 大闹清风寨","第十七章 智收霹雳火","第十八章 铁牛斗白条",
            "第十九章 江州劫法场","第二十章 遇难还道村","第二十一章 沂岭杀四虎","第二十二章 血染翠屏山","第二十三章 火烧祝家店",
            "第二十四章 登州大劫牢","第二十五章 三打祝家庄","第二十六章 拳打殷天锡","第二十七章 斗法破高廉","第二十八章 大破连环马",
            "第二十九章 众虎归水泊","第三十章 降魔芒砀山","第三十一章 晁天王归天","第三十二章 雪天擒索超","第三十三章 活擒史文恭",
            "第三十四章 英雄排座次"};
    
}
