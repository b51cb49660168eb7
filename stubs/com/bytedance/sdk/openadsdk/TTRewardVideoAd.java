// Stand-in for a loaded Pangle reward video ad, built by the test: keeps listeners, counts shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public RewardAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public int showCalls;
    public TTAdConstant.RitScenes scene;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * This only records the scene and counts calls; Pangle's call plays the video full-screen.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        this.scene = scene;
        showCalls++;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
