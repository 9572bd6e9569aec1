// Stand-in for the Pangle ad SDK: hands out ad loaders that never load anything.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
        };
    }
}
