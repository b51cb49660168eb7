// Stand-in for a GDT native express ad view, built by the test: keeps the media listener, counts render().
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    public Map<String, Object> ext = new HashMap<>();
    public final BoundData boundData = new BoundData();
    public NativeExpressMediaListener mediaListener;
    public int renderCalls;
    public boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * In this stub render() only counts, whereas the real one draws the ad and reports
     * onRenderSuccess or onRenderFail.
     */
    public void render() {
        renderCalls++;
    }

    public void destroy() {
        destroyed = true;
    }

    public static class BoundData {
        public int adPatternType;

        public int getAdPatternType() {
            return adPatternType;
        }
    }
}
