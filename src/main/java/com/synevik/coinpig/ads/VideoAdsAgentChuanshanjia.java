/*
 * Wraps one rewarded-video slot of an ad SDK behind VideoAdsInterface so VideoAdsManager can drive
 * it. The manager calls setUserId, init and load in that order. load sends an asynchronous
 * request, and the SDK listener keeps the returned ad, attaches play and download listeners, and
 * reports each milestone to the singleton manager with this agent's index. show plays the kept ad
 * once it has arrived and does nothing before that.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

public class VideoAdsAgentChuanshanjia implements VideoAdsInterface {
    public Activity activity;
    private TTAdNative mTTAdNative;
    /**
     * Position of this agent's entry in the manager's list; every report passes it back so the
     * manager can find that entry's tracking URLs.
     */
    private int index;

    private String advId = "YOUR_CSJ_CODE_ID";

    public VideoAdsAgentChuanshanjia(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void init() {
        // init must run before load, because onLoad requests through the TTAdNative created here.
        TTAdManager ttAdManger = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        mTTAdNative = ttAdManger.createAdNative(activity.getApplicationContext());
    }

    @Override
    public void load(String advId) {
        this.advId = advId;
        mHasLoaded=false;
        onLoad();
    }

    @Override
    public void show(){
        // The ad is only set in onRewardVideoAdLoad, so an earlier show does nothing; in this
        // document the manager calls show only for an agent that has reported a fill.
        if(mttRewardVideoAd!=null){
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        }
    }

    private boolean mHasShowDownloadActive=false;

    /**
     * The request is built from the current advId and userId, so setUserId and load must both come
     * before it; userId stays null if setUserId was never called.
     */
    private void onLoad(){
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(userId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load failure only shows a message and reports no fill, so the manager's timers
            // decide what follows: another agent's fill, or a return to MainActivity after six
            // seconds.
            @Override
            public void onError(int code, String message) {
                TToast.publishShow(activity, "csj video load error");
                mHasLoaded=true;
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，直播该视频，会流程顺畅；
            @Override
            public void onRewardVideoCached() {
                mHasLoaded=true;
                TToast.show(activity, "csj video rewardVideoAd video cached");
                // Fill is reported on caching rather than on load, so the manager picks this agent
                // only once the video is stored locally.
                VideoAdsManager.getInstance().onFill(index);
            }

            //视频广告素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验；
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mHasLoaded=true;
                TToast.show(activity, "csj video rewardVideoAd loaded");
                // Each successful load replaces the ad that show will play.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Start and click go both to MainActivity as tagged video messages and to the
                    // manager, which requests the entry's impression or click URLs.
                    @Override
                    public void onAdShow() {
                        TToast.show(activity, "csj video rewardVideoAd show");
                        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_START,Consts.ADV_TAG_CHUANSHANJIA);
                        VideoAdsManager.getInstance().onShow(index);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(activity, "csj video rewardVideoAd bar click");
                        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_CLICK,Consts.ADV_TAG_CHUANSHANJIA);
                        VideoAdsManager.getInstance().onClick(index);
                    }

                    //视频播放关闭后的回调
                    @Override
                    public void onAdClose() {
                        // The manager's onClose starts MainActivity again.
                        TToast.show(activity, "csj video rewardVideoAd close");
                        VideoAdsManager.getInstance().onClose(index);
                    }


                    @Override
                    public void onVideoComplete() {
                        TToast.show(activity, "csj video rewardVideoAd complete");
                        // Only completion calls onAdsEndPlay and sends the end message; close does
                        // neither.
                        MainActivity.inst.onAdsEndPlay();
                        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_END,Consts.ADV_TAG_CHUANSHANJIA);
                    }

                    @Override
                    public void onVideoError() {
                        TToast.publishShow(activity, "csj video play error");
                        TToast.show(activity, "csj video rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verification result is only displayed; nothing here grants the
                        // reward.
                        TToast.show(activity, "csj video verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(activity, "csj video rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive=false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag makes the toast and onDownloadStart fire once per active run; a
                        // pause leaves it set, so active, paused, active reports once, and only
                        // onIdle re-arms it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(activity, "csj video 下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                            VideoAdsManager.getInstance().onDownloadStart(index);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(activity, "csj video下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(activity, "csj video下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(activity, "csj video下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                        // The manager removes each tracking URL list after its first use, so
                        // repeated finish or install callbacks send nothing more.
                        VideoAdsManager.getInstance().onDownloadEnd(index);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(activity, "csj video安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                        VideoAdsManager.getInstance().onInstalled(index);
                    }
                });
            }
        });
    }

    private String userId;

    @Override
    public void setUserId(String userId){
        this.userId = userId;
    }

    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasLoaded;
}
