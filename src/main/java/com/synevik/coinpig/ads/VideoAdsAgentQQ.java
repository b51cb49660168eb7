/*
 * Wraps one rewarded-video slot of a second ad SDK behind VideoAdsInterface and acts as its own
 * SDK listener. load creates a fresh RewardVideoAD for the given slot and starts loading. The
 * callbacks then report fill, show, click and close to the VideoAdsManager singleton under this
 * agent's index, and report start, click and completion to MainActivity.inst.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

import java.util.Date;
import java.util.Locale;

public class VideoAdsAgentQQ implements RewardVideoADListener, VideoAdsInterface{
    public Activity activity;
    public VideoAdsAgentQQ(Activity activity, int index){
        this.activity = activity;
        this.index = index;
    }

    private int index;

    private final String TAG = "VideoActivityQQ";

    private RewardVideoAD rewardVideoAD;
    private boolean videoCached;

    public String advId = Consts.ADV_ID_VEDIO_QQ;

    @Override
    public void init(){}

    @Override
    public void load(String advId){
        this.advId = advId;

        mHasLoaded=false;
        // A new ad object is built on each load, so show plays the latest request; passing this as
        // listener routes the callbacks below here.
        rewardVideoAD = new RewardVideoAD(activity.getApplicationContext(),
                Consts.AD_APP_ID_QQ, this.advId, this);
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    @Override
    public void show(){
        if (rewardVideoAD != null)
            rewardVideoAD.showAD();
    }

    @Override
    public void setUserId(String userId){

    }

    @Override
    public void onADLoad() {
        mHasLoaded=true;
        // Converts the expire timestamp from the elapsedRealtime clock to wall-clock time. With
        // wall time 1,000,000 ms, elapsed 500 ms and expire 2,300 ms, the shown date is 1,001,800
        // ms, which is 1.8 s from now.
        TToast.show(activity,
                "gdt load ad success ! expireTime = " + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime()),Toast.LENGTH_LONG);
        Log.d(TAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());

    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.i(TAG, "onVideoCached");

        // As with the other agent, fill is reported on caching rather than on load.
        VideoAdsManager.getInstance().onFill(index);
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_START,Consts.ADV_TAG_QQ);
        VideoAdsManager.getInstance().onShow(index);
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick clickUrl: " + rewardVideoAD.getExts().get("clickUrl"));
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_CLICK,Consts.ADV_TAG_QQ);
        VideoAdsManager.getInstance().onClick(index);
    }


    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // Only completion calls onAdsEndPlay and sends the end message; onADClose just lets the
        // manager return to MainActivity.
        MainActivity.inst.onAdsEndPlay();
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_END,Consts.ADV_TAG_QQ);
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");

        VideoAdsManager.getInstance().onClose(index);
    }

    @Override
    public void onError(AdError error) {
        mHasLoaded=true;
        // Errors are only displayed; with no fill reported, the manager's timers take over.
        final String msg = String.format(Locale.getDefault(), "gdt onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        TToast.show(activity, msg,Toast.LENGTH_LONG);

        TToast.publishShow(activity,"gdt video error");
    }

    private boolean mHasLoaded;

    public void returnMain(){

    }
}
