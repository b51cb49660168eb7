/*
 * Loads a splash ad through the TTAdNative SDK and reports each outcome to the owning
 * SplashAdsHelper. Errors and timeouts go to its onError and onTimeout. A loaded ad's view goes to
 * onLoaded. Skip and time-over go to the helper's goToMainActivity, which removes the view and
 * then calls back into this agent to signal MainActivity. A UrlControl records fill, impression
 * and click events using the URLs supplied through setUrls. init must run before load, because
 * load uses the native loader that init creates.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

import java.util.ArrayList;

public class SplashAdsAgentChuanshanjia implements SplashAdsInterface {

    /**
     * Created in init from the shared TTAdManagerHolder and null until then, so calling load
     * before init dereferences null.
     */
    private TTAdNative mTTAdNative;
    private static final String TAG = "SplashAdsAgentCSJ";

    public SplashAdsHelper parent;
    public Activity activity;
    /**
     * Each agent gets its own instance, so URLs passed to setUrls apply only to this agent's ad.
     */
    public UrlControl urlControl;

    public SplashAdsAgentChuanshanjia (SplashAdsHelper parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
        this.urlControl = new UrlControl();
    }

    @Override
    public void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    @Override
    public void goToMainActivity() {
        // Runs after the helper has removed any ad view; it tags the end-of-splash message with
        // this network's tag.
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_CHUANSHANJIA);
    }

    @Override
    public void load(String advId) {
        // Requests a 1080x1920 image with deep links enabled. The ADV_SPLASH_TIME_OUT used by the
        // helper's fallback timer is also passed below as the SDK's own load timeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                parent.onError();
            }

            @Override
            public void onTimeout() {
                parent.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad is dropped without any report, so in that case only the helper's
                // fallback timer ends the splash.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView添加到界面中
                parent.onLoaded(view);

                // Fill is recorded as soon as the view is handed to the helper. Impression and
                // click are recorded later from the interaction callbacks.
                urlControl.onFillUrls();

                //广告互动监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        urlControl.onClkUrls();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        urlControl.onImpUrls();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Skip and time-over both leave through the helper, so the view is removed
                        // before MainActivity is signalled.
                        parent.goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        parent.goToMainActivity();
                    }
                });
                // 4: download-type ad
                if(ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // A per-ad flag, so the downloading message is logged once and not on
                        // every progress callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if(!hasShow) {
                                Log.d(TAG, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, Consts.ADV_SPLASH_TIME_OUT);
    }

    @Override
    public void setUrls(ArrayList<String> fillUrls, ArrayList<String> clickUrls, ArrayList<String> impUrls) {
        // Forwards the three lists to this agent's UrlControl, passing the impression list before
        // the click list.
        urlControl.setUrls(fillUrls, impUrls, clickUrls);
    }
}
