// Stand-in for a loaded Pangle splash ad, built by the test: keeps the listeners the app sets.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public View splashView;
    public int interactionType;
    public AdInteractionListener listener;
    public TTAppDownloadListener downloadListener;

    public TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Only stored, never called here; Pangle calls it on show, click, skip and timeout.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
