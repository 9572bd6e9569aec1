/*
 * LitePal model for one idiom saved in the new-word book: the idiom text and its Wubi code, each
 * stored through a plain getter and setter pair.
 */
package com.talrivik.wubidazi.other;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

// 生词本：成语

public class chengyu extends LitePalSupport implements Serializable {

    // 成语
    private String name;
    // 五笔编码
    private String bianma;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }

    public String getBianma() {
        return bianma;
    }
}
