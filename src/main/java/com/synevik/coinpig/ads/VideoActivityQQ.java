/*
 * Plays a rewarded video from RewardVideoAD: onCreate shows a spinner, reads an optional ad id,
 * the user id and tracking URLs from the intent, then loads the ad under Consts.AD_APP_ID_QQ. The
 * video is shown when onVideoCached fires. Show, click and completion are reported to
 * MainActivity.inst with ADV_TAG_QQ, while UrlControl sends each URL list once. A WeakHandler
 * guards the load: message 5 arrives after ADV_SPLASH_TIME_OUT, and message 6 then returns to main
 * if nothing has loaded. An error posts message 7, which returns to main with no check. returnMain
 * starts MainActivity and finishes this activity.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;
import com.synevik.coinpig.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VideoActivityQQ extends Activity implements RewardVideoADListener, WeakHandler.IHandler{
    private final String TAG = "VideoActivityQQ";
    public ProgressBar progressBar5;
    private RewardVideoAD rewardVideoAD;

    public String advId = Consts.ADV_ID_VEDIO_QQ;
    public String userId = "";

    private boolean videoCached;

    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set by onADLoad or onError; messages 5 and 6 act only while it is false.
     */
    private boolean mHasLoaded;

    public UrlControl urlControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_qq);

        progressBar5 = findViewById(R.id.progressBar5);
        progressBar5.setVisibility(View.VISIBLE);

        // Created before getCodeId, which fills it from the intent.
        urlControl = new UrlControl();

        getCodeId();

        loadAd();
    }

    private void loadAd(){
        // Message 5 is posted before loadAD, so the timeout counts from the request.
        mHasLoaded = false;
        // 5: 加载超时检查
        mHandler.sendEmptyMessageDelayed(5, Consts.ADV_SPLASH_TIME_OUT);

        rewardVideoAD = new RewardVideoAD(getApplicationContext(), Consts.AD_APP_ID_QQ, advId, this);
        videoCached = false;
        rewardVideoAD.loadAD();  //加载广告
    }

    private void getCodeId(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }

        // Unlike userId, advId keeps its Consts default when the extra is absent.
        if(intent.hasExtra("advId")){
            advId = intent.getStringExtra("advId");
        }
        userId = intent.getStringExtra("userId");

        ArrayList<String> fillUrls = intent.hasExtra("fillUrls") ? intent.getStringArrayListExtra("fillUrls") : null;
        ArrayList<String> impUrls = intent.hasExtra("impUrls") ? intent.getStringArrayListExtra("impUrls") : null;
        ArrayList<String> clkUrls = intent.hasExtra("clkUrls") ? intent.getStringArrayListExtra("clkUrls") : null;
        urlControl.setUrls(fillUrls, impUrls, clkUrls);
    }


    @Override
    public void onADLoad() {
        mHasLoaded = true;
        // The expiry is treated as an elapsedRealtime value and moved to wall-clock time: an
        // expiry of E+60000 with elapsedRealtime E shows the current time plus one minute.
        TToast.show(this,
                "load ad success ! "
                        + "expireTime = " + (new Date(System.currentTimeMillis()
                        + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime())), Toast.LENGTH_LONG);
        Log.d(TAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = "
                + rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached = true;

        Log.i(TAG, "onVideoCached");

        // Once returned to main, a late cache is not shown.
        if (isFinishing()) {
            return;
        }

        if(progressBar5 != null) {
            progressBar5.setVisibility(View.GONE);
        }

        // The fill URLs are sent right after the show call, once for each UrlControl list.
        rewardVideoAD.showAD();

        //成功回调
        urlControl.onFillUrls();
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_START, Consts.ADV_TAG_QQ);

        // The impression URLs go out on the first show; UrlControl clears them, so a repeat sends
        // nothing.
        urlControl.onImpUrls();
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
        Log.i(TAG, "onADClick clickUrl: "
                + (rewardVideoAD.getExts().get("clickUrl")));

        // Every click is reported, but the click URLs are sent only on the first click.
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_CLICK, Consts.ADV_TAG_QQ);

        urlControl.onClkUrls();
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // The end of play is reported here on completion, not on close.
        MainActivity.inst.onAdsEndPlay();
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_END, Consts.ADV_TAG_QQ);
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        returnMain();
    }

    @Override
    public void onError(AdError error) {
        // Marks the load as finished so the timeout chain (5, then 6) does not also return;
        // message 7 returns after MSG_SHOW_DURATION instead.
        mHasLoaded = true;

        TToast.show(this, String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()), Toast.LENGTH_LONG);
        TToast.publishShow(this, "gdt video error");

        // 7: 返回主界面
        mHandler.sendEmptyMessageDelayed(7, Consts.MSG_SHOW_DURATION);
    }

    public void returnMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack once MainActivity has been started.
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        // If nothing has loaded when message 5 arrives, a notice is shown and message 6 is posted,
        // which gives the load MSG_SHOW_DURATION longer.
        if (msg.what == 5) {
            //加载广告超时处理
            if (!mHasLoaded) {
                TToast.publishShow(this, "gdt video time out");
                mHandler.sendEmptyMessageDelayed(6, Consts.MSG_SHOW_DURATION);
            }
        }else if(msg.what == 6){
            // Rechecks the flag, so a load that arrives during that extra delay stays on screen
            // instead of returning to main.
            if (!mHasLoaded) {
                returnMain();
            }
        }else if(msg.what == 7) {
            // Message 7 comes only from onError and returns without checking mHasLoaded.
            returnMain();
        }
    }
}
