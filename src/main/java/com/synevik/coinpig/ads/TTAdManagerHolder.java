/*
 * Initialises the Pangle ad SDK with the app id from Consts and a fixed app name, and passes the
 * SDK's ad manager through.
 */
package com.synevik.coinpig.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.synevik.coinpig.Consts;

/**
 * Starts the Pangle SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    public static void init(Context context) {
        // StartTest reads this app id back from the SDK config.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Consts.AD_APP_ID_CSJ)
                .appName("coinpig")
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
