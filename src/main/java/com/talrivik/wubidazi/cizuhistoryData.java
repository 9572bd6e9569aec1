/*
 * LitePal model for one phrase challenge result: the count typed in the round and the time, kept
 * as a formatted string rather than a date type.
 */
package com.talrivik.wubidazi;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

// 词组挑战历史记录Data

public class cizuhistoryData extends LitePalSupport implements Serializable {

    // 5分钟打完的词组个数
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
