// Stand-in for the HyAdX image ad: keeps slot, sizes, listener and mediation callback; counts load/show.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

public class HyAdXOpenImageAd {
    public String slotId;
    public int count, width, height, width2, height2;
    public HyAdXOpenListener listener;
    public HyAdXOpenMultiThirdSdkCallback multiCallback;
    public int loadCalls, showCalls;

    public HyAdXOpenImageAd(Context context, String slotId, int count, int width, int height,
                            int width2, int height2, HyAdXOpenListener listener) {
        this.slotId = slotId;
        this.count = count;
        this.width = width;
        this.height = height;
        this.width2 = width2;
        this.height2 = height2;
        this.listener = listener;
    }

    /**
     * Only counts; no ad is requested and the listener never hears back.
     */
    public void load() {
        loadCalls++;
    }

    public void show() {
        showCalls++;
    }

    public void setHyAdXOpenMultiThirdSdkCallback(HyAdXOpenMultiThirdSdkCallback callback) {
        multiCallback = callback;
    }
}
