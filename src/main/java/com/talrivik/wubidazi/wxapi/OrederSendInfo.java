/*
 * Holds the nine unified-order parameters given to the constructor. getParams hands them out as a
 * new name-sorted map on each call, and toString walks that map to join the non-empty ones as
 * key=value pairs.
 */
package com.talrivik.wubidazi.wxapi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 微信统一下单的请求参数。toString() 是签名原串：按参数名排序、去掉空值的 "k=v&k=v&…&"，
 * 末尾带 '&'，WXPayUtils.genSign 在后面接上 "key=API密钥" 再做 MD5。
 */
public class OrederSendInfo {
    private String appid;//应用ID
    private String mch_id;//商户号
    private String nonce_str;//随机串
    private String body;//商品描述
    private String out_trade_no;//商户订单号
    private String total_fee;//金额（分）
    private String spbill_create_ip;//终端IP
    private String notify_url;//支付结果通知地址
    private String trade_type;//APP

    /**
     * Nothing is checked here: null or empty values are accepted and only dropped when the map is
     * walked.
     */
    public OrederSendInfo(String appid, String mch_id, String nonce_str, String body, String out_trade_no,
                          String total_fee, String spbill_create_ip, String notify_url, String trade_type) {
        this.appid = appid;
        this.mch_id = mch_id;
        this.nonce_str = nonce_str;
        this.body = body;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
        this.spbill_create_ip = spbill_create_ip;
        this.notify_url = notify_url;
        this.trade_type = trade_type;
    }

    /**
     * 参数表，按参数名排序（NetWorkFactory 拼 xml 也用它）
     */
    Map<String, String> getParams() {
        // A TreeMap orders the keys as appid, body, mch_id, nonce_str, notify_url, out_trade_no,
        // spbill_create_ip, total_fee, trade_type, whatever order they are put in.
        Map<String, String> map = new TreeMap<>();
        map.put("appid", appid);
        map.put("mch_id", mch_id);
        map.put("nonce_str", nonce_str);
        map.put("body", body);
        map.put("out_trade_no", out_trade_no);
        map.put("total_fee", total_fee);
        map.put("spbill_create_ip", spbill_create_ip);
        map.put("notify_url", notify_url);
        map.put("trade_type", trade_type);
        return map;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            if (entry.getValue() == null || entry.getValue().equals("")) {
                continue;//空值不参与签名
            }
            // Values go in raw, neither escaped nor encoded; for example, appid wx1, an empty body
            // and total_fee 100 as the only other value would give appid=wx1&total_fee=100&.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return sb.toString();
    }
}
