/*
 * LitePal model for one idiom challenge result: the count typed in the round and the time, kept as
 * a formatted string rather than a date type.
 */
package com.talrivik.wubidazi;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

// 成语挑战历史记录Data

public class chengyuhistoryData extends LitePalSupport implements Serializable {

    // 5分钟打完的成语个数
    private int number;
    // 日期 yyyy-MM-dd HH:mm:ss
    private String data;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
