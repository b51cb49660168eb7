/*
 * Loads native express feed ads through the TTAdNative SDK, as a lazily created singleton shared
 * by all callers. Each load first serves the oldest cached rendered view that has not expired,
 * then requests more ads. It asks for two when nothing was served and one otherwise, so the cache
 * refills ahead of the next load. Rendered views enter the cache from the render-success callback.
 * Clicks, shows and download progress go to the ImageAdsHelper parent with this agent's index.
 * onLoaded scales the view to the slot width and positions it before passing it on.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;

import java.util.ArrayList;
import java.util.List;

public class StreamAdsAgentChuanshanjia extends ImageAdsAgentBase implements ImageAdsInterface{

    /**
     * The shared singleton. clearInstance drops it, so the next getInstance builds a new agent.
     */
    protected static ImageAdsInterface instance = null;
    static String TAG = "StreamAdsAgentChuanshanjia";

    public long updateTime = 0;

    private int screenWith;
    private int screenHeight;

    private TTAdNative mTTAdNative = null;
    /**
     * Shared by every ad of this agent, so only the first active download reports onDownloadStart.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * A rendered view paired with the time it was cached; load compares that time against the
     * expiry limit.
     */
    private class AdsItem {
        long time;
        View view;
    }

    private ArrayList<AdsItem> adsList = new ArrayList<AdsItem>();

    private int renderIndex = 0;

    protected StreamAdsAgentChuanshanjia(Activity activity) {
        super(activity);
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * The activity is used only on first creation. Later calls return the existing agent whatever
     * activity is passed.
     */
    public static ImageAdsInterface getInstance(Activity activity) {
        if(instance == null) {
            instance = new StreamAdsAgentChuanshanjia(activity);
        }
        return instance;
    }

    @Override
    public void init (ImageAdsHelper parent, int x, int y, int width, int height, int index) {
        super.init(parent, x, y, width, height, index);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWith = dm.widthPixels;
        // The requested height is 0.67 of the screen width; a width of 1080 gives 723, from 723.6
        // truncated.
        screenHeight = (int)(screenWith * 0.67);
    }

    @Override
    public void load(String advId) {
        long time = System.currentTimeMillis();
        long sub = (time - updateTime) / 1000;
        AdsItem item = null;
        int adCount = 2;
        // take the first cached ad that has not expired
        while (!adsList.isEmpty()) {
            item = adsList.get(0);
            adsList.remove(0);
            sub = (time - item.time) / 1000;
            // An item whose age in seconds reaches ADV_IMAGE_EXPIRED is dropped and the loop tries
            // the next one. If the list runs out, item stays null.
            if(sub >= Consts.ADV_IMAGE_EXPIRED) item = null;
            else break;

        }
        if(item != null) {
            // Serving a cached view lowers the request to one ad, which replaces it.
            adCount = 1;
            // Goes through the static instance, which is this agent when it was obtained from
            // getInstance.
            instance.onLoaded(item.view, width, height);
            parent.onFill(index);
        }
        this.advId = advId;
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        // The native loader is created once and reused by later loads.
        if(mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(screenWith, screenHeight)
                .setImageAcceptedSize(screenWith, screenHeight)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(activity, "csj stream load error : " + code + ", " + message);
                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_IMAGE_ERROR, Consts.ADV_TAG_CHUANSHANJIA);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result does nothing. Views reach the cache only after their render
                // succeeds.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                for (int i = 0; i < ads.size(); i++) {
                    // The listener is bound before render so that render success is caught.
                    bindAdListener(ads.get(i));
                    ads.get(i).render();
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(activity, "csj stream 广告被点击");
                // The index is the slot this agent was last initialized with.
                parent.onClick(index);
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(activity, "csj stream 广告展示");
                parent.onShow(index);
            }

            @Override
            public void onAdDismiss() {
                TToast.show(activity, "csj stream 广告关闭");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail");
                TToast.show(activity, "csj stream " + msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc");
                TToast.show(activity, "csj stream 渲染成功");

                // cache the rendered view for the next load
                AdsItem item = new AdsItem();
                item.view = view;
                item.time = System.currentTimeMillis();
                adsList.add(item);
            }
        });

        // 4: download-type ad
        if (ad.getInteractionType() != 4) return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    parent.onDownloadStart(index);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                parent.onDownloadEnd(index);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                parent.onInstalled(index);
            }
        });
    }

    protected void finialize() throws Throwable {
        super.finalize();
    }

    @Override
    public void show() {
    }

    @Override
    public void onLoaded(View view, int w, int h) {
        // The ad renders at screen width and is scaled to the slot width: a 540-pixel slot on a
        // 1080 screen gives 0.5. A top-left pivot keeps the scaled view anchored at x, y.
        float scale = ((float)width) / screenWith;
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setX(x);
        view.setY(y);
        view.setBackgroundResource(R.drawable.shape_black);
        // The parent receives the unscaled render size together with a view that is already scaled
        // and placed.
        parent.onLoaded(index, view, screenWith, screenHeight);
    }
}
