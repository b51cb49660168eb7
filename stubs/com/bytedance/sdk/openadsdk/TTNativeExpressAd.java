// Stand-in for a loaded Pangle express (feed) ad, built by the test: keeps listeners, counts render().
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {
    public View expressView;
    public int interactionType;
    public AdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public int renderCalls;

    public TTNativeExpressAd(View expressView, int interactionType) {
        this.expressView = expressView;
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * This only counts calls; Pangle's render() renders the ad and reports success or failure to
     * the listener.
     */
    public void render() {
        renderCalls++;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
