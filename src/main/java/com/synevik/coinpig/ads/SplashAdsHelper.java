/*
 * Drives one splash-ad attempt. init picks an agent by tag, loadAds arms the fallback timer and
 * starts the agent, and the agent reports back through onLoaded, onError, onTimeout, reload and
 * goToMainActivity. mHasLoaded is the one-shot latch that all of these share. onStop, onStart and
 * onResume tie the flow to the host activity's lifecycle, so returning after a long enough absence
 * starts a fresh splash.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synevik.coinpig.ActivitySelfManager;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.utils.WeakHandler;

import java.util.ArrayList;

/**
 * Owns one splash agent chosen by tag, plus a fallback timer. Message 1 leaves the splash if no
 * load, error or timeout was reported first; what the SDK reports after that is ignored.
 */
public class SplashAdsHelper implements WeakHandler.IHandler {

    private static final String TAG = "SplashAdsHelper";

    public Activity activity;
    public String advTag;
    public String advId;

    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Set by onStop. While it is set and an ad view is still attached, onResume leaves the splash.
     * init clears it.
     */
    private boolean mForceGoMain;
    private boolean mHasLoaded;
    private FrameLayout mSplashContainer;

    public View view = null;
    /**
     * Milliseconds of the last onStop, or -1 before the first stop, so onStart does nothing on
     * first launch.
     */
    public long stopTime = -1;

    public SplashAdsInterface agent;

    public void init (Activity activity, String advTag) {
        this.activity = activity;
        this.advTag = advTag;
        // Any tag other than these two falls through to the Pig agent.
        if(advTag.equals(Consts.ADV_TAG_CHUANSHANJIA)) {
            agent = new SplashAdsAgentChuanshanjia(this, activity);
        }
        else if(advTag.equals(Consts.ADV_TAG_QQ)) {
            agent = new SplashAdsAgentQQ(this, activity);
        }
        else {
            agent = new SplashAdsAgentPig(this, activity);
        }
        agent.init();
        // Resetting both flags lets a reload, or a return from the background, start a new
        // attempt.
        mForceGoMain = false;
        mHasLoaded = false;
    }

    public void onError() {
        // Only the first of load, error, time-out and fallback timer is acted on; a later one
        // would leave the splash again.
        if(mHasLoaded)
            return;
        mHasLoaded = true;
        goToMainActivity();
    }

    public void onTimeout() {
        //开屏广告加载超时
        if(mHasLoaded)
            return;
        mHasLoaded = true;
        showToast("开屏广告加载超时");
        goToMainActivity();
    }

    public void onLoaded(View view) {
        if(mHasLoaded)
            return;
        mHasLoaded = true;
        // Cancels the fallback timer, since the ad itself now decides when to leave.
        mHandler.removeCallbacksAndMessages(null);
        this.view = view;
        if(view != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ActivitySelfManager.instance.addView(view, layoutParams);
        }
        else {
            // A null view from the QQ agent means its own activity is showing the ad, so the
            // splash stays. From any other agent, a null view ends the splash at once.
            if(!advTag.equals(Consts.ADV_TAG_QQ))
                goToMainActivity();
        }
    }

    public void loadAds(String advId) {
        // fallback timeout in case the SDK never calls back; a reload replaces the pending one
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, Consts.ADV_SPLASH_TIME_OUT);
        this.advId = advId;
        agent.load(advId);
    }

    public void onResume() {
        if(mForceGoMain) {
            if(view != null) {
                // The pending fallback message is cancelled so it cannot fire after the splash has
                // been left.
                mHandler.removeCallbacksAndMessages(null);
                goToMainActivity();
            }
        }
    }

    public void onStop() {
        mForceGoMain = true;
        stopTime = System.currentTimeMillis();
    }

    public void onStart() {
        if(stopTime != -1) {
            // Time away in whole seconds. A stop at 10000 ms and a start at 45500 ms give 35. Only
            // when this reaches ADV_SPLASH_INTERVAL is a new agent built and loaded with the last
            // ad id.
            long sub = (System.currentTimeMillis() - stopTime) / 1000;
            Log.d(TAG, "splash interval:" + sub);
            if (sub >= Consts.ADV_SPLASH_INTERVAL) {
                init(activity, advTag);
                loadAds(advId);
            }
        }
    }

    @Override
    public void handleMsg (Message msg) {
        if(msg.what == 1) {
            if(!mHasLoaded) {
                mHasLoaded = true;
                showToast("广告已超时，跳到主页面");
                goToMainActivity();
            }
        }
    }

    private void showToast(String msg) {
    }

    public void reload(String tag, String advId, ArrayList<String> fillUrls, ArrayList<String> clickUrls, ArrayList<String> impUrls) {
        // Switching networks is refused once a load, error or timeout has been acted on.
        if(mHasLoaded)
            return;
        // init replaces the agent and resets the flags, then loadAds re-arms the timer and starts
        // the new agent.
        init(activity, tag);
        loadAds(advId);
        if(agent != null) {
            agent.setUrls(fillUrls, clickUrls, impUrls);
        }
    }

    public void goToMainActivity() {
        // The view is cleared so that a second call does not try to remove it again.
        if(view != null) {
            ActivitySelfManager.instance.removeView(view);
            view = null;
        }
        agent.goToMainActivity();
    }
}
