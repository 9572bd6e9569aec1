package com.talrivik.wubidazi.jingdianRes;

/**
 * Holds only the static chapter-title array nameArray, with 41 entries. The titles skip 第三十四回, so
 * array index plus one matches the chapter number only up to index 32. From index 33 onward the
 * chapter number is index plus two.
 */
public class sanguoyanyi {

    // Chapter titles
    public static String[] nameArray = new String[]{"第一回 桃园结义",
            "第二回 董卓进京",
            "第三回 虎牢关",
            "第四回 凤仪亭",
            "第五回 犯长安",
            "第六回 李郭交兵",
            "第七回 白门楼",
            "第八回 煮酒论英雄",
            "第九回 千里走单骑",
            "第十回 战关渡",
            "第十一回 走马请诸葛",
            "第十二回 火烧新野",
            "第十三回 长坂坡",
            "第十四回 舌战群儒",
            "第十五回 赤壁大战(上)",
            "第十六回 赤壁大战(下)",
            "第十七回 取南郡",
            "第十八回 甘露寺",
            "第十九回 三气周瑜",
            "第二十回 反西凉",
            "第二十一回 张松献地图",
            "第二十二回 取成都",
            "第二十三回 单刀赴会",
            "第二十四回 战濡须",
            "第二十五回 定军山",
            "第二十六回 水淹七军",
            "第二十七回 走麦城",
            "第二十八回 兄弟争王",
            "第二十九回 火烧连营(上)",
            "第三十回 火烧连营(下)",
            "第三十一回 安居平五路",
            "第三十二回 七擒孟获",
            "第三十三回 收姜维",
            "第三十五回 姜维献书",
            "第三十六回 八卦阵",
            "第三十七回 五丈原",
            "第三十八回 司马氏篡位",
            "第三十九回 铁笼山",
            "第四十回 讨司马",
            "第四十一回 姜维避祸",
            "第四十二回 三国归晋"};

}
