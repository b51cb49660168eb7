// Stand-in for the HyAdX splash ad: keeps slot, size, listener and third-SDK callback; counts load/show.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenThirdSdkCallback;

public class HyAdXOpenSplashAd {
    public static HyAdXOpenSplashAd latest;
    public String slotId;
    public int width, height;
    public HyAdXOpenSplashListener listener;
    public HyAdXOpenThirdSdkCallback thirdCallback;
    public int loadCalls, showCalls;

    public HyAdXOpenSplashAd(Context context, String slotId, int width, int height, HyAdXOpenSplashListener listener) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.listener = listener;
        latest = this;
    }

    /**
     * Only counts; nothing is fetched and the splash listener is never called.
     */
    public void load() {
        loadCalls++;
    }

    public void show() {
        showCalls++;
    }

    public void setHyAdXOpenThirdSdkCallback(HyAdXOpenThirdSdkCallback callback) {
        thirdCallback = callback;
    }
}
