/*
 * Loads one native express ad through the QQ ad SDK at full screen width, then scales the returned
 * view down to the configured width and hands it to the parent ImageAdsHelper. There is one
 * instance per process, through getInstance and clearInstance, and init must run before load
 * because init computes the screen width that load and onLoaded use. The SDK reports results
 * through the NativeExpressADListener methods: a loaded ad goes first to onLoaded and then to the
 * parent's onFill, while exposure and click become the parent's onShow and onClick. A failed or
 * empty load is only logged. show renders the view only once an ad has arrived.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.R;

import java.util.List;

public class ImageAdsAgentQQ extends ImageAdsAgentBase implements ImageAdsInterface, NativeExpressAD.NativeExpressADListener {
    /**
     * Singleton shared by every caller; it keeps the first activity until clearInstance.
     */
    protected static ImageAdsInterface instance = null;
    static String TAG = "ImageAdsAgentQQ";
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private int screenHeight;
    private int screenWith;

    /**
     * Every callback only logs; onADLoaded attaches this listener only to video ads.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView self) {
            Log.i(TAG, "onVideoInit: ");
        }

        @Override
        public void onVideoLoading(NativeExpressADView self) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView cachedData) {
            Log.i(TAG, "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView self, long duration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView self) {
            Log.i(TAG, "onVideoStart: ");
        }

        @Override
        public void onVideoPause(NativeExpressADView self) {
            Log.i(TAG, "onVideoPause: ");
        }

        @Override
        public void onVideoComplete(NativeExpressADView self) {
            Log.i(TAG, "onVideoComplete: ");
        }

        @Override
        public void onVideoError(NativeExpressADView self, AdError error) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView self) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView self) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    public static ImageAdsInterface getInstance(Activity activity) {
        if (instance == null) {
            instance = new ImageAdsAgentQQ(activity);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    protected ImageAdsAgentQQ(Activity activity) {
        super(activity);
    }

    @Override
    public void init(ImageAdsHelper parent, int x, int y, int width, int height, int index) {
        super.init(parent, x, y, width, height, index);
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels drives both the requested ad width and the scale factor in
        // onLoaded.
        this.screenWith = dm.widthPixels;
        // Height in a 720:1280 ratio to the width, rounded down by integer division: a width of
        // 1080 gives 777600 / 1280 = 607.
        this.screenHeight = (this.screenWith * 720) / 1280;
    }

    @Override
    public void load(String positionId) {
        // Requests the ad at full screen width, so the SDK lays it out as if it spanned the
        // screen; onLoaded shrinks it afterwards.
        ADSize adSize = new ADSize(this.screenWith, -2);
        this.nativeExpressAD = new NativeExpressAD(this.activity, adSize, Consts.AD_APP_ID_QQ, positionId, this);
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads play automatically and start muted, and the detail page opened by a tap plays
        // with sound.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);// 自动播放时为静音
        builder.setDetailPageMuted(false);// 用户点击大图页时为非静音
        this.nativeExpressAD.setVideoOption(builder.build());

        this.nativeExpressAD.setMinVideoDuration(1);
        this.nativeExpressAD.setMaxVideoDuration(30);
        this.nativeExpressAD.setVideoPlayPolicy(1);

        // Asks for one ad; the result arrives in onADLoaded or onNoAD.
        this.nativeExpressAD.loadAD(1);
        Log.d(TAG, "load adv");
    }

    @Override
    public void show() {
        // Before onADLoaded the view is null and show does nothing.
        if (this.nativeExpressADView != null) {
            this.nativeExpressADView.render();
        }
    }

    /**
     * Destroys the SDK view when this object is garbage collected, if an ad was loaded.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }

    @Override
    public void onLoaded(View v, int viewWidth, int viewHeight) {
        // Scale factor from the full-screen layout to the slot width: a slot 540 wide on a
        // 1080-pixel screen gives 0.5.
        float sw = (float) this.width / this.screenWith;
        // With the pivot at the top-left corner, scaling keeps the view anchored at x and y
        // instead of shrinking around its centre.
        v.setPivotX(0.0f);
        v.setPivotY(0.0f);
        v.setScaleX(sw);
        v.setScaleY(sw);
        v.setX(this.x);
        v.setY(this.y);
        v.setBackgroundResource(R.drawable.shape_black);
        // Layout size is reported unscaled, as screen width by WRAP_CONTENT. The scale
        // transform shrinks it on screen.
        this.parent.onLoaded(this.index, v, this.screenWith, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logged; the parent is not told, so in multi-SDK mode this index never counts as
        // filled.
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());
        // Only the first returned view is used, which matches the single ad requested in load.
        this.nativeExpressADView = list.get(0);
        // pattern type 2: video ad
        if (this.nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            this.nativeExpressADView.setMediaListener(mediaListener);
        }
        // onLoaded must come before onFill. In multi-SDK mode, onLoaded is what stores this
        // index's view with the manager, and onFill may show that view at once; in the reverse
        // order, show would find no stored view.
        onLoaded(this.nativeExpressADView, this.width, this.height);
        this.parent.onFill(this.index);

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
        // Exposure becomes the parent's onShow, which in multi-SDK mode makes the manager fire the
        // impression URLs.
        this.parent.onShow(this.index);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked" + adView.ext.get("clickUrl"));
        // Click becomes the parent's onClick, which in multi-SDK mode makes the manager fire the
        // click URLs.
        this.parent.onClick(this.index);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }
}
