// Stand-in for the Pangle (CSJ) SDK entry point: keeps the config and the single TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;
    public static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
