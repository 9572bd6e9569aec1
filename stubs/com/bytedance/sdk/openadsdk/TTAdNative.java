// Stand-in for the Pangle ad SDK: ad loader type; no ad ever loads.
package com.bytedance.sdk.openadsdk;

/**
 * Declares no load methods, unlike the Pangle SDK's ad loader.
 */
public interface TTAdNative {
}
