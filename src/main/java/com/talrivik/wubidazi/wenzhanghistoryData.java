/*
 * Practice record saved through LitePal, one row per record, with speed, accuracy, article name
 * and date all kept as strings; wenzhanghistoryActivity queries it by the name column.
 */
package com.talrivik.wubidazi;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

// 文章历史记录Data

public class wenzhanghistoryData extends LitePalSupport implements Serializable {

    // 练习速度
    public String sudu;
    // 正确率
    public String zhengquelv;
    // 课程名称
    public String name;
    // 日期
    public String date;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSudu(String sudu) {
        this.sudu = sudu;
    }

    public String getSudu() {
        return sudu;
    }

    public void setZhengquelv(String zhengquelv) {
        this.zhengquelv = zhengquelv;
    }

    public String getZhengquelv() {
        return zhengquelv;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
