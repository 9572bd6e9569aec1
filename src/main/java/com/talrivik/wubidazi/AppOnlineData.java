/*
 * Read-only model of the server config row, exposing each column through a getter. Every field is
 * a boxed type, so a column missing from the row reads as null rather than 0 or false, and callers
 * must null-check before unboxing.
 */
package com.talrivik.wubidazi;

import cn.bmob.v3.BmobObject;

/**
 * Bmob 在线配置（一行，objectId = AppConstant.ObjectId）：版本更新信息、渠道隐藏列表和 '#' 分隔的设置串。
 */
public class AppOnlineData extends BmobObject {
    private Integer upVersion;//服务器版本号
    private String upName;//版本名称
    private String upUrl;//apk 下载地址
    private String upText;//更新说明
    private Integer upType;//更新类型
    /**
     * homeActivity.setUpdateDialog offers an update only when this flag is true and upVersion is
     * above the installed versionCode.
     */
    private Boolean up;//是否有更新
    private Boolean upForce;//是否强制更新
    private String hideValue;//隐藏的渠道，';' 分隔，"0" = 无
    private String setValue;//'#' 分隔的设置

    public Integer getUpVersion() {
        return upVersion;
    }

    public String getUpName() {
        return upName;
    }

    public String getUpUrl() {
        return upUrl;
    }

    public String getUpText() {
        return upText;
    }

    public Integer getUpType() {
        return upType;
    }

    public Boolean getUp() {
        return up;
    }

    public Boolean getUpForce() {
        return upForce;
    }

    public String getHideValue() {
        return hideValue;
    }

    public String getSetValue() {
        return setValue;
    }
}
