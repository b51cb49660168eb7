// Stand-in for the GDT native express ad loader: keeps request settings and listener; the test calls back.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    public static NativeExpressAD latest;
    public ADSize size;
    public String appId, posId;
    public NativeExpressADListener listener;
    public VideoOption videoOption;
    public int minVideoDuration, maxVideoDuration, videoPlayPolicy;
    public int loadCalls, count;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        latest = this;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    /**
     * In this stub loadAD only keeps count and tallies the call, whereas the real loadAD requests
     * ads and later answers through the listener.
     */
    public void loadAD(int count) {
        this.count = count;
        loadCalls++;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
