package com.talrivik.wubidazi.other;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A LitePal model whose rows hold a name, a content string and a set of int counters. Every field
 * is public, so code can use either the accessors or direct assignment. It implements
 * Serializable, so an instance can be put into an Intent extra or a Bundle.
 */
public class saveData3 extends LitePalSupport implements Serializable {
    /**
     * LitePal maps each of these instance fields to a column of its table. A field that is never
     * set is stored as its Java default: null for the strings, 0 for the ints.
     */
    public String name, content;
    public int page, snum1, snum2, snum3, snum4, snum5, jnum1, jnum2, jnum3, jnum4, jnum5;
    public int znum1, znum2, znum3, znum4, znum5, pnum, cnt;

    /**
     * The setters only assign the field. Nothing is written to the database until the save method
     * inherited from LitePalSupport is called.
     */
    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSnum1(int snum1) {
        this.snum1 = snum1;
    }

    public void setSnum2(int snum2) {
        this.snum2 = snum2;
    }

    public void setSnum3(int snum3) {
        this.snum3 = snum3;
    }

    public void setSnum4(int snum4) {
        this.snum4 = snum4;
    }

    public void setSnum5(int snum5) {
        this.snum5 = snum5;
    }

    public void setJnum1(int jnum1) {
        this.jnum1 = jnum1;
    }

    public void setJnum2(int jnum2) {
        this.jnum2 = jnum2;
    }

    public void setJnum3(int jnum3) {
        this.jnum3 = jnum3;
    }

    public void setJnum4(int jnum4) {
        this.jnum4 = jnum4;
    }

    public void setJnum5(int jnum5) {
        this.jnum5 = jnum5;
    }

    public void setZnum1(int znum1) {
        this.znum1 = znum1;
    }

    public void setZnum2(int znum2) {
        this.znum2 = znum2;
    }

    public void setZnum3(int znum3) {
        this.znum3 = znum3;
    }

    public void setZnum4(int znum4) {
        this.znum4 = znum4;
    }

    public void setZnum5(int znum5) {
        this.znum5 = znum5;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    /**
     * The getters return the field values as loaded, by LitePal queries or by the setters above.
     * No value is computed or checked.
     */
    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public String getContent() {
        return content;
    }

    public int getSnum1() {
        return snum1;
    }

    public int getSnum2() {
        return snum2;
    }

    public int getSnum3() {
        return snum3;
    }

    public int getSnum4() {
        return snum4;
    }

    public int getSnum5() {
        return snum5;
    }

    public int getJnum1() {
        return jnum1;
    }

    public int getJnum2() {
        return jnum2;
    }

    public int getJnum3() {
        return jnum3;
    }

    public int getJnum4() {
        return jnum4;
    }

    public int getJnum5() {
        return jnum5;
    }


    public int getZnum1() {
        return znum1;
    }

    public int getZnum2() {
        return znum2;
    }

    public int getZnum3() {
        return znum3;
    }

    public int getZnum4() {
        return znum4;
    }

    public int getZnum5() {
        return znum5;
    }

    public int getPnum() {
        return pnum;
    }

    public int getCnt() {
        return cnt;
    }

}
