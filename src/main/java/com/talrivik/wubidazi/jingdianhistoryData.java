/*
 * LitePal model for one saved history record, which jingdianhistoryActivity queries by name and
 * jingdianhistoryAdapter displays. LitePalSupport stores its four public String fields as columns.
 * Serializable lets a record be serialized as a whole.
 */
package com.talrivik.wubidazi;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class jingdianhistoryData extends LitePalSupport implements Serializable {
    public String name;
    public String sudu;
    public String zhengquelv;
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
