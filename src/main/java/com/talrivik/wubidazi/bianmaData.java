/*
 * Holds one character and its looked-up code, where a single-space code marks a character with no
 * entry. The constructor takes the code first, then the character.
 */
package com.talrivik.wubidazi;

public class bianmaData {
    public  String hanzi;
    public  String bianma;

    public bianmaData(String bianma, String hanzi) {
        this.bianma = bianma;
        this.hanzi = hanzi;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public String getBianma() {
        return bianma;
    }

    public String getHanzi() {
        return hanzi;
    }
}
