/*
 * Builds an Alipay app-pay order from one map in three steps. buildOrderParamMap fills fixed
 * method, charset, sign type and version, a timestamp, and a JSON biz_content with a fresh trade
 * number. buildOrderParam turns a map into a url-encoded query string. getSign signs the map's
 * sorted, unencoded pairs with SHA256withRSA.
 */
package com.talrivik.wubidazi.wxapi;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝 APP 支付（alipay.trade.app.pay）的订单串：参数表、url 编码后的参数串和 RSA2 签名。
 */
public class OrderInfoUtil2_0 {

    /**
     * 订单参数表
     *
     * @param appId       支付宝应用ID
     * @param totalAmount 金额（元）
     * @param subject     标题
     * @param body        描述
     */
    public static Map<String, String> buildOrderParamMap(String appId, String totalAmount, String subject, String body) {
        // A HashMap has no fixed key order, so buildOrderParam writes keys in whatever order the
        // map yields; only getSign sorts them.
        Map<String, String> keyValues = new HashMap<>();

        JSONObject biz = new JSONObject();
        try {
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", totalAmount);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", getOutTradeNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        keyValues.put("app_id", appId);
        keyValues.put("biz_content", biz.toString());
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", "RSA2");
        // The timestamp and out_trade_no are both taken when the map is built, using the device's
        // default time zone.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 参数串 key=url编码的value，用 & 连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append('&');
            }
            // Values are url-encoded here, so a space becomes + and & becomes %26; a null value
            // gives "key=".
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    /**
     * 签名："sign=" + url编码的 base64(SHA256withRSA(按key排序的未编码 k=v&k=v))
     *
     * @param rsaKey pkcs8 格式的商户私钥（base64）
     */
    public static String getSign(Map<String, String> map, String rsaKey) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys are sorted by String.compareTo, and the values joined after them are left
        // unencoded.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append('&');
            }
            sb.append(buildKeyValue(key, map.get(key), false));
        }

        // If signing fails, encodedSign stays empty and the method returns just "sign=".
        String sign = sign(sb.toString(), rsaKey);
        String encodedSign = "";
        if (sign != null) {
            try {
                // The base64 text may contain +, / and =, which are encoded as %2B, %2F and %3D.
                encodedSign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "sign=" + encodedSign;
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append('=');
        if (value == null) {
            value = "";
        }
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    // SHA256withRSA 签名，返回 base64；私钥不对时返回 null
    private static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the base64 signature on one line, with no newline inside it.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 商户订单号：时间 + 随机数
    private static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The result is 14 timestamp digits plus an 8-digit number from 10000000 to 99999999, 22
        // digits in all; two orders made in the same second differ only in the random part.
        return format.format(new Date()) + (10000000 + new Random().nextInt(90000000));
    }
}
