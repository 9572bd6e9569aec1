/*
 * Only holds Param, a key/value pair whose public fields stay changeable after construction.
 */
package com.talrivik.wubidazi.wxapi;

public class OkHttpUtils {

    /**
     * 一个 key=value 参数（用于生成签名）
     */
    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
