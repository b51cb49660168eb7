/*
 * Loads a splash ad through the HyAdX SDK, sized to half the screen height, and reports to the
 * owning SplashAdsHelper. When the ad fills with a view, the view goes to the helper's onLoaded
 * and the ad is then shown. The agent also registers itself as the SDK's third-party callback.
 * When the SDK asks for another network, the helper is told to reload with that network's tag, the
 * given position id and the tracking URL lists, and the new agent replaces this one. Each SDK
 * event pops a toast through TToast.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenThirdSdkCallback;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

import java.util.ArrayList;

public class SplashAdsAgentPig implements SplashAdsInterface, HyAdXOpenThirdSdkCallback {

    public SplashAdsHelper parent;
    public Activity activity;

    /**
     * Set by load and read inside the fill callback to call show. A second load replaces it.
     */
    private HyAdXOpenSplashAd hyAdXOpenSplashAd;

    private static final String TAG = "SplashAdsPig";

    public SplashAdsAgentPig(SplashAdsHelper parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    public void init() {

    }

    /**
     * The helper has already removed the ad view before it calls this; tells MainActivity that
     * the splash ended.
     */
    @Override
    public void goToMainActivity() {
        MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_PIG);
    }

    @Override
    public void load(String advId) {
        // Width is the full display width and height is half the display height; a 1080 by 1920
        // display gives 1080 by 960.
        hyAdXOpenSplashAd = new HyAdXOpenSplashAd(activity,
                advId,
                activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels/2,
                new HyAdXOpenSplashListener(){
                    @Override
                    public void onAdFill(int extra, String msg, View view) {
                        TToast.show(activity, "hyAdXOpenSplashAd onAdFill: " + msg, Toast.LENGTH_SHORT);
                        // A fill without a view reports nothing, so the helper's fallback timer
                        // ends the splash.
                        if(view != null) {
                            parent.onLoaded(view);
                            // The ad is shown after its view is handed to the helper, which
                            // attaches the view unless the splash has already been decided.
                            hyAdXOpenSplashAd.show();
                        }
                    }

                    @Override
                    public void onAdShow(int extra, String msg) {
                        TToast.show(activity, "hyAdXOpenSplashAd onAdShow: " + msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onAdClick(int extra, String msg) {

                        TToast.show(activity, "hyAdXOpenSplashAd onAdClick: " + msg, Toast.LENGTH_SHORT);
                    }

                    // Skip and time-over leave through the parent; a failure leaves the fallback
                    // timer to end the splash.
                    @Override
                    public void onAdSkip(int extra, String msg) {
                        TToast.show(activity, "hyAdXOpenSplashAd onAdSkip: " + msg, Toast.LENGTH_SHORT);
                        parent.goToMainActivity();
                    }

                    @Override
                    public void onAdFailed(int extra, String msg) {
                        TToast.show(activity, "hyAdXOpenSplashAd onAdFailed: " + msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onAdTimeOver(int extra, String msg) {
                        TToast.show(activity, "hyAdXOpenSplashAd onAdTimeOver: " + msg, Toast.LENGTH_SHORT);
                        parent.goToMainActivity();
                    }
                });
        hyAdXOpenSplashAd.load();
        // Routes requests for other networks to needRequestSdk below.
        hyAdXOpenSplashAd.setHyAdXOpenThirdSdkCallback(this);
    }

    @Override
    public void setUrls(ArrayList<String> fillUrls, ArrayList<String> clickUrls, ArrayList<String> impUrls) {

    }

    @Override
    public void needRequestSdk(int extra, String msg, String sdkname,
                               String posid, String layoutid,
                               ArrayList<String> fillUrls, ArrayList<String> clickUrls,
                               ArrayList<String> impUrls, String sign) {
        // Only the names SDK_CSJ and SDK_GDT switch networks. Any other name is ignored and the
        // fallback timer stays in charge. The helper also ignores a reload once a load, error or
        // timeout has been acted on.
        if(sdkname.equals("SDK_CSJ")) {
            parent.reload(Consts.ADV_TAG_CHUANSHANJIA, posid, fillUrls, clickUrls, impUrls);
        }
        else if(sdkname.equals("SDK_GDT")) {
            parent.reload(Consts.ADV_TAG_QQ, posid, fillUrls, clickUrls, impUrls);
        }
    }
}
