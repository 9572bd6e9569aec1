// Stand-in for the Pangle ad SDK: native express ad type (never created).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
