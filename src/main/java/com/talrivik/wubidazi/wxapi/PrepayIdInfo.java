/*
 * Has one private String per reply element and a getter for prepay_id only; none of the other
 * fields is set or read by the class's own code.
 */
package com.talrivik.wubidazi.wxapi;

/**
 * 微信统一下单返回的 xml（XStream 别名 "xml"），每个元素对应一个字段。
 */
public class PrepayIdInfo {
    private String return_code;
    private String return_msg;
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
    private String result_code;
    private String prepay_id;
    private String trade_type;
    private String err_code;
    private String err_code_des;

    public String getPrepay_id() {
        return prepay_id;
    }
}
