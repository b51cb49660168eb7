/*
 * Splash agent for the QQ ad SDK, which renders into a dedicated activity instead of a view handed
 * to the helper. load stores the ad id and starts SplashActivityQQ. That activity calls
 * fetchAndShowIn through the static inst, which creates the SplashAD with this agent as its
 * listener. SDK callbacks then report present, dismiss and no-ad to the helper, and record fill,
 * click and impression through UrlControl.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

import java.util.ArrayList;

public class SplashAdsAgentQQ implements SplashAdsInterface, SplashADListener {

    /**
     * Set by each constructor, so it points at the newest agent. SplashActivityQQ reaches the
     * agent only through this field.
     */
    public static SplashAdsAgentQQ inst = null;

    public SplashAdsHelper parent;
    public Activity activity;
    public UrlControl urlControl;

    /**
     * The SplashActivityQQ instance showing the ad. goToMainActivity does nothing until this is
     * set.
     */
    private Activity renderActivity;
    private SplashAD splashAD;
    private String advId;
    private static final String TAG = "SplashAdsAgentQQ";

    public SplashAdsAgentQQ (SplashAdsHelper parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
        inst = this;
        this.urlControl = new UrlControl();
    }

    public void init() {

    }

    @Override
    public void load(String advId) {
        // Kept for fetchAndShowIn, which runs later inside the started activity.
        this.advId = advId;
        Intent intent;
        if (activity != null) {
            intent = new Intent(activity, SplashActivityQQ.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void goToMainActivity() {
        Intent intent;
        if (renderActivity != null) {
            // Starts MainActivity from the render activity, then posts the end-of-splash message.
            intent = new Intent(renderActivity, MainActivity.class);
            renderActivity.startActivity(intent);
            MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_QQ);
        }
    }

    /**
     * 拉取并展示开屏广告
     */
    public void fetchAndShowIn(Activity reActivity, ViewGroup rootView) {
        renderActivity = reActivity;
        // Built with the launching activity as its context, while the ad renders into the render
        // activity's container.
        splashAD = new SplashAD(activity, Consts.AD_APP_ID_QQ, advId, this);
        splashAD.fetchAndShowIn(rootView);
    }

    /*
     * SplashADListener
     */

    @Override
    public void onADPresent() {
        Log.i(TAG, "SplashADPresent");
        // Passes null because the SDK draws into its own container. For the QQ tag, the helper
        // treats a null view as loaded without leaving the splash.
        parent.onLoaded(null);
        urlControl.onFillUrls();
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
        urlControl.onClkUrls();
    }

    /**
     * 倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");
        urlControl.onImpUrls();
    }

    @Override
    public void onADDismissed() {
        Log.i(TAG, "SplashADDismissed");
        // Dismissal leaves through the helper, which then calls goToMainActivity here.
        parent.goToMainActivity();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
        parent.onError();
    }

    @Override
    public void setUrls(ArrayList<String> fillUrls, ArrayList<String> clickUrls, ArrayList<String> impUrls) {
        urlControl.setUrls(fillUrls, impUrls, clickUrls);
    }
}
