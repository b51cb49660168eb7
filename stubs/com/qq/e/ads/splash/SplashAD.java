// Stand-in for the GDT splash ad: keeps ids, listener and the container; the test calls the listener.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public class SplashAD {
    public static SplashAD latest;
    public String appId, posId;
    public SplashADListener listener;
    public ViewGroup container;
    public Map<String, Object> ext;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        latest = this;
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
