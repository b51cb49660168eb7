/*
 * Shows a rewarded video from the TTAdNative SDK: onCreate reads the ad id, user id and tracking
 * URLs from the launching intent, then requests the ad, and the video plays as soon as it is
 * cached. Ad events are reported to MainActivity.inst with ADV_TAG_CHUANSHANJIA, and the fill,
 * impression and click URL lists each go out once through a UrlControl. A WeakHandler drives the
 * fallback: a load timeout (message 2, then 3) or a load or play error (message 4) starts
 * VideoActivityQQ. mHasSwitched limits that switch to one time and stops a late cached video from
 * playing here. Closing the ad starts MainActivity.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;
import com.synevik.coinpig.utils.WeakHandler;

import java.util.ArrayList;

public class VideoActivityChuanshanjia extends Activity implements WeakHandler.IHandler {
    /**
     * Static reference to the latest created instance. It is set in onCreate before loading and
     * used as the context of the intent built when the ad closes.
     */
    public static VideoActivityChuanshanjia inst;

    private TTAdNative mTTAdNative;
    public ProgressBar progressBar;

    /**
     * Default code id, replaced in getCodeId whenever the activity has an intent.
     */
    private String advId = "940589000";
    private String userId;

    //展示激励广告
    private TTRewardVideoAd mttRewardVideoAd;

    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set true by any load outcome (error, material loaded or cached); timeout messages 2 and 3
     * act only while it is still false.
     */
    private boolean mHasLoaded;
    /**
     * Set once VideoActivityQQ has been started, so a late load result neither starts it again nor
     * plays here.
     */
    private boolean mHasSwitched;
    /**
     * Limits the "downloading" toast to one showing per download; onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;

    public UrlControl urlControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardvideo);

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // Must exist before getCodeId, which stores the intent's URL lists in it.
        urlControl = new UrlControl();

        // Runs before loadAd so the AdSlot is built with the intent's advId and userId.
        getCodeId();

        inst = this;

        loadAd();

        // The spinner is looked up only after loadAd has started, and the cached callback checks
        // it for null before hiding it.
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void getCodeId(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }

        userId = intent.getStringExtra("userId");
        advId = intent.getStringExtra("advId");

        // Each list is read only when its extra is present; a missing one stays null, and
        // UrlControl then sends nothing for that event.
        ArrayList<String> fillUrls = intent.hasExtra("fillUrls") ? intent.getStringArrayListExtra("fillUrls") : null;
        ArrayList<String> impUrls = intent.hasExtra("impUrls") ? intent.getStringArrayListExtra("impUrls") : null;
        ArrayList<String> clkUrls = intent.hasExtra("clkUrls") ? intent.getStringArrayListExtra("clkUrls") : null;
        urlControl.setUrls(fillUrls, impUrls, clkUrls);
    }

    /**
     * Fallback. It starts VideoActivityQQ once, with its fixed id and an empty userId, and passes
     * no tracking URLs. This activity is left running.
     */
    public void loadVideoQQ(){
        // Both the timeout path and the error path can post a switch, and only the first call gets
        // past this guard.
        if (mHasSwitched) {
            return;
        }
        mHasSwitched = true;
        Intent intent = new Intent(this, VideoActivityQQ.class);
        intent.putExtra("advId" , Consts.ADV_ID_VEDIO_QQ);
        intent.putExtra("userId" , "");
        startActivity(intent);
    }

    /**
     * Message 2 is posted before the request, so the timeout counts from the start of loading;
     * when ADV_SPLASH_TIME_OUT has passed, handleMsg checks mHasLoaded.
     */
    private void loadAd() {
        //加载广告
        mHasLoaded = false;
        // 2: 加载超时检查
        mHandler.sendEmptyMessageDelayed(2, Consts.ADV_SPLASH_TIME_OUT);
        // The slot asks for a vertical video at 1080x1920 with deep links allowed, using the code
        // id and user id read by getCodeId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(userId)
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向：为TTAdConstant.VERTICAL或TTAdConstant.HORIZONTAL
                .build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(
                adSlot,
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        TToast.publishShow(VideoActivityChuanshanjia.this, "csj video load error");
                        // Marking the load as finished stops messages 2 and 3 from also acting;
                        // the switch to VideoActivityQQ then comes from message 4 after
                        // MSG_SHOW_DURATION.
                        mHasLoaded = true;
                        // 4: 转到QQ视频广告
                        mHandler.sendEmptyMessageDelayed(4, Consts.MSG_SHOW_DURATION);
                    }

                    //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                    @Override
                    public void onRewardVideoCached() {
                        // Set before the switch check so that pending timeout messages stay idle
                        // even when the video is no longer shown here.
                        mHasLoaded = true;
                        if (mHasSwitched) {
                            return;
                        }
                        TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd video cached");
                        // Plays the ad stored by onRewardVideoAdLoad, so this relies on that
                        // callback having run first; the fill URLs are sent only after the show
                        // call.
                        mttRewardVideoAd.showRewardVideoAd(VideoActivityChuanshanjia.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        if(progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        //回调播放成功
                        urlControl.onFillUrls();
                    }

                    //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        mHasLoaded = true;
                        TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd loaded");
                        // The ad is kept in a field because a separate callback,
                        // onRewardVideoCached, shows it.
                        mttRewardVideoAd = ad;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd show");
                                // Reports the start and sends the impression URLs; UrlControl
                                // sends them at most once, even if the SDK repeats this callback.
                                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_START, Consts.ADV_TAG_CHUANSHANJIA);

                                //回调展示
                                urlControl.onImpUrls();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd bar click");
                                // Every bar click is reported to MainActivity, but the click URLs
                                // go out only on the first click, because UrlControl clears them
                                // after sending.
                                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_CLICK, Consts.ADV_TAG_CHUANSHANJIA);

                                //回调点击
                                urlControl.onClkUrls();
                            }

                            @Override
                            public void onAdClose() {
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd close");
                                // Returns to MainActivity without finishing this activity.
                                Intent intent = new Intent(inst, MainActivity.class);
                                startActivity(intent);
                            }


                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd complete");
                                // The end of play is reported on completion, not on close:
                                // onAdsEndPlay first, then the MSG_TAG_VIDEO_END message.
                                MainActivity.inst.onAdsEndPlay();
                                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_END, Consts.ADV_TAG_CHUANSHANJIA);
                            }

                            @Override
                            public void onVideoError() {
                                TToast.publishShow(VideoActivityChuanshanjia.this, "csj video play error");
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd error");
                                // A play error takes the same path as a load error: message 4
                                // switches to VideoActivityQQ after MSG_SHOW_DURATION, and
                                // mHasSwitched stops a second switch.
                                mHandler.sendEmptyMessageDelayed(4, Consts.MSG_SHOW_DURATION);
                            }

                            //视频广告达到奖励回调
                            /**
                             *
                             * @param rewardVerify 是否有效
                             * @param rewardAmount 奖励的数量
                             * @param rewardName 奖励的名称
                             */
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                // The reward result is only displayed; nothing here grants or
                                // reports a reward.
                                TToast.show(VideoActivityChuanshanjia.this, "verify:" + rewardVerify + " amount:" +
                                        rewardAmount +
                                        " name:" +
                                        rewardName);
                            }

                            @Override
                            public void onSkippedVideo() {
                                TToast.show(VideoActivityChuanshanjia.this, "rewardVideoAd has onSkippedVideo");
                            }
                        });

                        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                mHasShowDownloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // Shows the toast on the first progress callback only; later
                                // callbacks find the flag set until onIdle resets it.
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true;
                                    TToast.show(VideoActivityChuanshanjia.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                TToast.show(VideoActivityChuanshanjia.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                TToast.show(VideoActivityChuanshanjia.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                TToast.show(VideoActivityChuanshanjia.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                TToast.show(VideoActivityChuanshanjia.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                            }
                        });

                    }
                });
    }

    @Override
    public void handleMsg(Message msg) {
        // If nothing has loaded when message 2 arrives, a notice is shown and message 3 is posted,
        // which gives the load MSG_SHOW_DURATION longer.
        if (msg.what == 2) {
            //加载广告超时处理
            if (!mHasLoaded) {
                TToast.publishShow(this, "csj video timeout");
                mHandler.sendEmptyMessageDelayed(3, Consts.MSG_SHOW_DURATION);
            }
        }else if(msg.what == 3){
            // Rechecks the flag: for example, a video that loads during that extra
            // MSG_SHOW_DURATION leaves mHasLoaded true, so no switch happens.
            if (!mHasLoaded) {
                loadVideoQQ();
            }
        }else if(msg.what == 4){
            // Message 4 is posted only by the error callbacks and switches without checking
            // mHasLoaded.
            loadVideoQQ();
        }
    }

}
