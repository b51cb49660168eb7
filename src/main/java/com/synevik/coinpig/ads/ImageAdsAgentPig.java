/*
 * Loads one image ad through the HyAdX SDK, places its view at the configured offset and hands it
 * to the parent ImageAdsHelper, which adds the view or forwards it to a multi-SDK manager. One
 * instance is kept per process through getInstance, so the activity given first stays in use until
 * clearInstance drops the instance. The order is init, then load: load reads activity, width and
 * height, and the fill callback later reads x, y, parent and index. When the SDK instead asks for
 * third-party SDKs, that request goes to the helper's multi-agent path. Apart from fill, failure
 * and that request, the listener callbacks only toast and log.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;

import java.util.ArrayList;

public class ImageAdsAgentPig extends ImageAdsAgentBase implements ImageAdsInterface, HyAdXOpenMultiThirdSdkCallback {
    /**
     * Shared singleton; a later getInstance with a different activity still returns the instance
     * built with the first one.
     */
    protected static ImageAdsInterface instance = null;
    static String TAG = "ImageAdsAgentPig";
    public HyAdXOpenImageAd hyAdXOpenImageAd = null;

    public static void clearInstance() {
        instance = null;
    }

    public static ImageAdsInterface getInstance(Activity activity) {
        if (instance == null) {
            instance = new ImageAdsAgentPig(activity);
        }
        return instance;
    }

    protected ImageAdsAgentPig(Activity activity) {
        super(activity);
    }

    @Override
    public void init(ImageAdsHelper parent, int x, int y, int width, int height, int index) {
        super.init(parent, x, y, width, height, index);
    }

    @Override
    public void load(String positionId) {
        this.advId = positionId;
        // Each call builds a new ad object in place of the previous one. The anonymous listener
        // reads width, height and activity from this agent when each callback fires, not when load
        // runs.
        this.hyAdXOpenImageAd = new HyAdXOpenImageAd(this.activity, positionId, 1, this.width, this.height, this.width, this.height, new HyAdXOpenListener() {
            @Override
            public void onAdFill(int code, String message, View view) {
                TToast.show(activity, "onAdFill: " + message, Toast.LENGTH_SHORT);
                Log.d(TAG, "onAdFill: ");
                // Passes the configured width and height as the layout size, not the size measured
                // from the view.
                ImageAdsAgentPig.this.onLoaded(view, width, height);
            }

            @Override
            public void onAdShow(int code, String message) {
                TToast.show(activity, "onAdShow: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClick(int code, String message) {
                TToast.show(activity, "onAdClick: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdClose(int code, String message) {
                TToast.show(activity, "onAdClose: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onAdClose: ");
            }

            @Override
            public void onAdFailed(int code, String message) {
                TToast.show(activity, message, Toast.LENGTH_SHORT);
                Log.d(TAG, "onAdFailed: " + code + " " + message);
                // Failure goes to the main activity as an image error for this SDK tag, not to the
                // parent helper, so MainActivity.inst must already be set.
                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_IMAGE_ERROR, Consts.ADV_TAG_PIG);
            }

            @Override
            public void onVideoDownloadSuccess(int code, String message) {
                TToast.show(activity, "onVideoDownloadSuccess: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed(int code, String message) {
                TToast.show(activity, "onVideoDownloadFailed: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onVideoDownloadFailed: ");
            }

            @Override
            public void onVideoPlayStart(int code, String message) {
                TToast.show(activity, "onVideoPlayStart: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onVideoPlayStart: ");
            }

            @Override
            public void onVideoPlayEnd(int code, String message) {
                TToast.show(activity, "onVideoPlayEnd: ", Toast.LENGTH_SHORT);
                Log.d(TAG, "onVideoPlayEnd: ");
            }
        });
        if (this.hyAdXOpenImageAd != null) {
            this.hyAdXOpenImageAd.load();
            // needRequestMultiSdk below reaches this agent only through this registration.
            this.hyAdXOpenImageAd.setHyAdXOpenMultiThirdSdkCallback(this);
        }
    }

    @Override
    public void show() {
        if (this.hyAdXOpenImageAd != null) {
            this.hyAdXOpenImageAd.show();
        }
    }

    @Override
    public void onLoaded(View v, int viewWidth, int viewHeight) {
        // The view is placed by translation at the configured x and y, and given a black
        // background.
        v.setX(this.x);
        v.setY(this.y);
        v.setBackgroundResource(R.drawable.shape_black);
        // In single-agent mode the helper adds the view and shows it if a show was already
        // requested. In multi-SDK mode the helper only forwards the view to its manager.
        this.parent.onLoaded(this.index, v, viewWidth, viewHeight);
    }

    @Override
    public void needRequestMultiSdk(int code, String message, ArrayList<HyAdXOpenThirdSdk> thirdSdk, String extra) {
        // Code, message and extra are ignored. The helper builds an ImageAdsManager from the list,
        // unless the slot is hidden.
        this.parent.initAndLoadMultiAgent(thirdSdk);
    }
}
