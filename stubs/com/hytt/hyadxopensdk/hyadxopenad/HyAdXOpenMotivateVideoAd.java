// Stand-in for the HyAdX motivate (reward) video ad: keeps slot, listener and mediation callback; counts load/show.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

public class HyAdXOpenMotivateVideoAd {
    public String slotId;
    public HyAdXOpenListener listener;
    public HyAdXOpenMultiThirdSdkCallback multiCallback;
    public int loadCalls, showCalls;

    public HyAdXOpenMotivateVideoAd(Context context, String slotId, HyAdXOpenListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * Only counts; no ad is fetched and no listener is called.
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
