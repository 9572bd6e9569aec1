/*
 * A LitePal row for one custom article, holding name, content and date as plain strings behind
 * accessors; it is Serializable, so a whole row can be passed through Java serialization.
 */
package com.talrivik.wubidazi;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

// 自定义文章Data

public class wenzhangData extends LitePalSupport implements Serializable {

    // LitePal 保存后填入的行 id
    private int id;
    // 文章名称
    private String name;
    // 文章内容
    private String content;
    // 日期
    private String date;

    /**
     * There is no setter, so a row that has not been saved reads 0, the int default.
     */
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
