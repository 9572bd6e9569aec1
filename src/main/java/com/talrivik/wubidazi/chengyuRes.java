/*
 * Holds a fixed set of four-character idioms in one static string, separated by commas so that
 * splitting on "," yields one idiom per element.
 */
package com.talrivik.wubidazi;

public class chengyuRes {
    public static String chengyu = "春暖花开,十字路口,千军万马,白手起家,张灯结彩,风和日丽,万里长城,人来人往,自由自在,瓜田李下,助人为乐,红男绿女,春风化雨,马到成功,拔苗助长,安居乐业,走马观花,念念不忘,落花流水,一往无前,落地生根,天罗地网,东山再起,一事无成,山清水秀,语重心长,别有洞天,水深火热,鸟语花香,自以为是,百花齐放,一五一十,十全十美,坐井观天,青山绿水,天网恢恢,诗情画意,一心一意,先入为主,和风细雨,十指连心,五花八门,炎黄子孙,成家立业,不由自主,万水千山,一言为定,莺歌燕舞,顶天立地,风平浪静,安身立命,乐极生悲,面红耳赤,热火朝天,百发百中,井井有条,一路平安,面目全非,三心二意,旁若无人";
}
