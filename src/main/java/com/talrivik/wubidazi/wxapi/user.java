/*
 * A Bmob row for one user, holding profile fields, a lifetime-member flag, membership length and
 * end date, and two challenge best scores. Every field has a getter and a setter except type,
 * which has a setter only, and id, which has a getter only.
 */
package com.talrivik.wubidazi.wxapi;

import cn.bmob.v3.BmobObject;

/**
 * Bmob 用户表 user。字段都用包装类型：只 set 了部分字段的对象 update 时，没 set 的列保持 null，不会覆盖服务器上的值。
 */
public class user extends BmobObject {
    private String name;//昵称
    private String openid;//QQ/微信 openid
    private String url;//头像
    private String type;//登录方式 qq/wx
    private Boolean isVip;//永久会员
    private Integer number1;//词组挑战最高记录
    private Integer number2;//成语挑战最高记录
    private Integer expireMonth;//会员月数，100 = 永久
    private String expireDate;//到期日期 yyyy-MM-dd，"0" = 没开通
    private String id;//显示给用户的 ID（服务器上填写）

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * The returned Boolean may be null, and unboxing null into a boolean throws
     * NullPointerException; Boolean.TRUE.equals(getIsVip()) avoids that.
     */
    public Boolean getIsVip() {
        return isVip;
    }

    public void setNumber1(Integer number1) {
        this.number1 = number1;
    }

    /**
     * The score is an Integer, so it is null until set, and unboxing null throws.
     */
    public Integer getNumber1() {
        return number1;
    }

    public void setNumber2(Integer number2) {
        this.number2 = number2;
    }

    public Integer getNumber2() {
        return number2;
    }

    public void setExpireMonth(Integer expireMonth) {
        this.expireMonth = expireMonth;
    }

    public Integer getExpireMonth() {
        return expireMonth;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * This is a String, not a date type: check for "0" before parsing it with the yyyy-MM-dd
     * pattern.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public String getId() {
        return id;
    }
}
