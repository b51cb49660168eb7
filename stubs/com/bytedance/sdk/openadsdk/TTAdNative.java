// Stand-in for the Pangle ad loader: keeps the last slot, listener and timeout; the test calls back.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    public static TTAdNative latest;
    public AdSlot slot;
    public int timeout;
    public SplashAdListener splashListener;
    public NativeExpressAdListener expressListener;
    public RewardVideoAdListener rewardListener;

    TTAdNative() {
        latest = this;
    }

    /**
     * These load methods only store their arguments and never call back, whereas Pangle requests
     * an ad and answers through the listener.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        this.slot = slot;
        this.splashListener = listener;
        this.timeout = timeout;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        this.slot = slot;
        this.expressListener = listener;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        this.slot = slot;
        this.rewardListener = listener;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
