/*
 * Sends a WeChat unified order. UnfiedOrder lazily makes one shared client and one main-thread
 * Handler, signs the order, writes its non-empty parameters plus the sign into an xml body and
 * posts it without blocking. The reply's return_code, result_code and prepay_id are then checked
 * in that order with getValue. Success and Faiulre are both posted to the handler, so the listener
 * is only ever called on the main thread.
 */
package com.talrivik.wubidazi.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信统一下单：把订单拼成带签名的 xml，POST 到 PayConfig.wxu，结果在主线程回调。
 */
public class NetWorkFactory {

    public interface Listerner {
        // 下单成功，参数是微信返回的 xml
        void Success(String Bods);

        // 下单失败，参数是提示文字
        void Faiulre(String error);
    }

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    private static OkHttpClient client;

    private static Handler handler;

    public static void UnfiedOrder(OrederSendInfo orederSendInfo, final Listerner listerner) {
        // client and handler are static and made on the first call; later orders reuse them, with
        // the client keeping 15 s connect and read timeouts.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // 签名：MD5(原串&key=密钥) 转大写
        String sign = WXPayUtils.genSign(orederSendInfo);
        // A null sign stops the order before any request exists, and the listener still hears
        // about it on the main thread.
        if (sign == null) {
            failure(listerner, "签名失败");
            return;
        }
        sign = sign.toUpperCase();

        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : orederSendInfo.getParams().entrySet()) {
            // Null and empty values are left out here, which is the same rule
            // OrederSendInfo.toString applies.
            if (entry.getValue() == null || entry.getValue().equals("")) {
                continue;
            }
            xml.append('<').append(entry.getKey()).append('>')
                    .append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        // The sign goes after the parameters because it is not in the map.
        xml.append("<sign>").append(sign).append("</sign>");
        xml.append("</xml>");

        Request request = new Request.Builder()
                .url(PayConfig.wxu)
                .post(RequestBody.create(XML, xml.toString()))
                .build();
        // enqueue returns at once and the callback runs on an OkHttp worker thread, which is why
        // each outcome is re-posted to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(listerner, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        failure(listerner, "下单失败(" + response.code() + ")");
                        return;
                    }
                    body = response.body().string();
                } finally {
                    response.close();
                }
                // 通信和业务都成功并且有 prepay_id 才算下单成功
                if (!"SUCCESS".equals(getValue(body, "return_code"))) {
                    String msg = getValue(body, "return_msg");
                    failure(listerner, "下单失败：" + (msg == null ? "未知错误" : msg));
                    return;
                }
                if (!"SUCCESS".equals(getValue(body, "result_code"))) {
                    String msg = getValue(body, "err_code_des");
                    if (msg == null) {
                        msg = getValue(body, "err_code");
                    }
                    failure(listerner, "下单失败：" + (msg == null ? "未知错误" : msg));
                    return;
                }
                String prepayId = getValue(body, "prepay_id");
                if (prepayId == null || prepayId.equals("")) {
                    failure(listerner, "下单失败：没有预支付单号");
                    return;
                }
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listerner.Success(result);
                    }
                });
            }
        });
    }

    private static void failure(final Listerner listerner, final String error) {
        // failure makes its own Handler when none exists yet, so it does not depend on UnfiedOrder
        // having created one.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listerner.Faiulre(error);
            }
        });
    }

    // 取 <tag>值</tag> 或 <tag><![CDATA[值]]></tag> 里的值
    private static String getValue(String xml, String tag) {
        // The first occurrence of the tag wins. CDATA text fills group 1, plain text fills group
        // 2, and whitespace around either is dropped. For example,
        // <return_code><![CDATA[SUCCESS]]></return_code> gives SUCCESS, <total_fee>100</total_fee>
        // gives 100, and a missing tag gives null.
        Matcher m = Pattern.compile("<" + tag + ">\\s*(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))\\s*</" + tag + ">",
                Pattern.DOTALL).matcher(xml);
        if (m.find()) {
            return m.group(1) != null ? m.group(1) : m.group(2);
        }
        return null;
    }

    private static String escape(String s) {
        // & is replaced first so the & inside the later &lt; and &gt; is not escaped again; for
        // example, a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
