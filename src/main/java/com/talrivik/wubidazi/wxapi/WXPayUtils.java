/*
 * Static helpers that build the values of a WeChat Pay order: an order number, a nonce, a
 * timestamp in seconds, and two MD5 signatures made by appending the API key to a field string.
 */
package com.talrivik.wubidazi.wxapi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class WXPayUtils {
    /**
     * 生成订单号
     */
    public static String genOrderNo(){
        // (random*9+1) lies in [1,10), so multiplying by 10,000,000 gives an 8-digit number; for
        // example, 0.5 gives 55000000. The order number is 8 digits, then a 14-digit timestamp,
        // then 8 digits: 30 characters.
        int first=(int)((Math.random()*9+1)*10000000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String newDate = formatter.format(new Date(System.currentTimeMillis()));
        int last=(int)((Math.random()*9+1)*10000000);
        String s=String.valueOf(first)+newDate+String.valueOf(last);
        return s;
    }


    /**
     * 生成随机串
     */
    public static String genNonceStr(){
        Random random = new Random();
        // Hashes the decimal form of a random value from 0 to 9999, so at most 10,000 distinct
        // nonces come out.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 生成时间戳
     */
    public static long genTimeStamp(){
        // Seconds since the epoch, from integer division of the millisecond clock.
        return System.currentTimeMillis()/1000;
    }

    /**
     * 生成签名
     */
    public static String genSign(OrederSendInfo orederSendInfo){
        //拼接字符串
        StringBuffer stringBuffer = new StringBuffer(orederSendInfo.toString());
        //在最后拼接上key=(API密钥的值)，并进行MD5运算
        stringBuffer.append("key=").append("YOUR_WX_API_KEY");
        // The string to sign comes from orederSendInfo.toString(), followed by key=; getBytes uses
        // the platform default charset.
        String sign = MD5.getMessageDigest(stringBuffer.toString().getBytes());
        return sign;
    }
    /**
     * 生成加签
     */
    public static String genAppSign(List<OkHttpUtils.Param> listParam){
        StringBuilder sb=new StringBuilder();
        // Pairs are joined in list order with no sorting, so callers must pass them in the order
        // the signature needs. For example, [(a,1),(b,2)] becomes a=1&b=2&key=... before hashing,
        // and the hex digest is upper-cased.
        for (int i=0;i<listParam.size();i++){
            sb.append(listParam.get(i).key);
            sb.append('=');
            sb.append(listParam.get(i).value);
            sb.append('&');
        }
        sb.append("key=").append("YOUR_WX_API_KEY");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }
}
