// Stand-in for the Pangle ad SDK: reward video ad type (never created).
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
