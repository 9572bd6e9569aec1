/*
 * Copies resultStatus, result and memo out of a result map and ignores any other key; a null map
 * leaves all three at their starting values.
 */
package com.talrivik.wubidazi.wxapi;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果，resultStatus "9000" = 支付成功
 */
public class PayResult {
    /**
     * Starting as an empty string means getResultStatus returns "" rather than null when the key
     * is absent.
     */
    private String resultStatus = "";
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
