package com.talrivik.wubidazi.jingdianRes;

/**
 * Static holder of chapter titles; it has no instance state and no methods, so nothing here needs
 * constructing.
 */
public class xiyouji {

    /**
     * One title per chapter in reading order, so index i holds chapter i+1 (index 0 is "第1回"); the
     * array is public and non-final, so any caller can reorder or replace entries.
     */
    public static String[] nameArray = {
            "第1回 惊天地美猴王出世",
            "第2回 闹龙宫刁石猴借宝",
            "第3回 齐天大圣大闹天宫",
            "第4回 五行山从师取真经",
            "第5回 应愁涧白龙马收缰",
            "第6回 观音院斗宝失袈裟",
            "第7回 高老庄唐僧收八戒",
            "第8回 黄风洞唐三藏有难",
            "第9回 流沙河沙和尚拜师",
            "第10回 试禅心八介撞天婚",
            "第11回 五庄观偷吃人参果",
            "第12回 孙悟空三打白骨精",
            "第13回 宝象国除怪救公主",
            "第14回 平顶山孙行者窃宝",
            "第15回 乌鸡国金丹救故主",
            "第16回 火云洞菩萨收红孩",
            "第17回 龙太子黑河战鼍妖",
            "第18回 车迟国斗法除三妖",
            "第19回 通天河观音现鱼篮",
            "第20回 金兜洞老君收青牛",
            "第21回 女儿国唐三藏奇遇",
            "第22回 如来巧识真假猴王",
            "第23回 孙悟空三调芭蕉扇",
            "第24回 金光寺扫塔追佛宝",
            "第25回 小雷音弥勒擒黄眉",
            "第26回 七绝山猪八戒立功",
            "第27回 麒麟山巧盗紫金铃",
            "第28回 盘丝洞棒打蜘蛛精",
            "第29回 狮驼岭神僧战魔王",
            "第30回 比丘国降妖救群童",
            "第31回 孙悟空三进无底洞",
            "第32回 灭法国弄神劝君王",
            "第33回 师兄弟大战连环洞",
            "第34回 凤仙郡城祈雨救民",
            "第35回 玉华县收徒服狮怪",
            "第36回 金平府观灯遇犀牛",
            "第37回 天竺国招亲逢玉兔",
            "第38回 寇员外喜待圣唐僧",
            "第39回 雷音寺如来赐真经",
    };
}
