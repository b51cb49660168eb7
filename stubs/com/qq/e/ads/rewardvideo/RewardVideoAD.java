// Stand-in for the GDT reward video ad: keeps ids and listener, counts load/show; values set by the test.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static RewardVideoAD latest;
    public String appId, posId;
    public RewardVideoADListener listener;
    public int loadCalls, showCalls;
    public long expireTimestamp;
    public int ecpm;
    public String ecpmLevel;
    public Map<String, Object> exts = new HashMap<>();

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        latest = this;
    }

    /**
     * In this stub loadAD only counts, whereas the real one fetches an ad and then calls onADLoad
     * or onError.
     */
    public void loadAD() {
        loadCalls++;
    }

    public void showAD() {
        showCalls++;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public Map<String, Object> getExts() {
        return exts;
    }
}
