/*
 * Returns the ad SDK's manager from TTAdSdk on each call and keeps no state of its own.
 */
package com.talrivik.wubidazi;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告管理器
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
