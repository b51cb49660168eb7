/*
 * Plays a rewarded video through HyAdXOpenMotivateVideoAd: onCreate shows a spinner, reads the ad
 * id and user id from the intent, builds the ad with a listener and loads it. When the ad fills,
 * it is shown and the spinner is hidden. Play start, click, end and failure are reported to
 * MainActivity.inst with ADV_TAG_PIG, and close or failure start MainActivity. When the SDK asks
 * for several third-party SDKs, the list and the user id are passed to VideoAdsManager, which then
 * loads ads itself.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;

import java.util.ArrayList;

public class VideoActivityPig extends Activity implements HyAdXOpenMultiThirdSdkCallback {
    private final String TAG = "VideoActivityPig";
    public ProgressBar progressBar4;
    public HyAdXOpenMotivateVideoAd hyAdXOpenMotivateVideoAd = null;

    /**
     * These defaults are kept only when there is no intent; otherwise getCodeId replaces both with
     * the extras.
     */
    public String advId = "7268884";
    public String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        progressBar4 = findViewById(R.id.progressBar4);
        progressBar4.setVisibility(View.VISIBLE);

        // Must run before loadAd, which builds the ad object from advId.
        getCodeId();

        loadAd();
    }

    private void getCodeId(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        advId = intent.getStringExtra("advId");
        userId = intent.getStringExtra("userId");
    }

    private void loadAd(){
        hyAdXOpenMotivateVideoAd = new HyAdXOpenMotivateVideoAd(this, advId, new HyAdXOpenListener() {
            @Override
            public void onAdFill(int code, String searchId, View view) {
                // Showing the ad and hiding the spinner are posted to the UI thread, whichever
                // thread delivers the fill callback. The field is already assigned by then,
                // because load is called only after the ad object is built.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(VideoActivityPig.this, "onAdFill: " + searchId, Toast.LENGTH_SHORT);
                        hyAdXOpenMotivateVideoAd.show();
                        if(progressBar4 != null) {
                            progressBar4.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onAdShow(int code, String message) {
                TToast.show(VideoActivityPig.this, "onAdShow: ", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAdClick(int code, String message) {
                TToast.show(VideoActivityPig.this, "onAdClick: ", Toast.LENGTH_SHORT);
                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_CLICK, Consts.ADV_TAG_PIG);
            }

            @Override
            public void onAdClose(int code, String message) {
                TToast.show(VideoActivityPig.this, "onAdClose: ", Toast.LENGTH_SHORT);
                // Starts MainActivity but leaves this activity running, since returnMain does not
                // finish it.
                returnMain();
            }

            @Override
            public void onAdFailed(int code, String message) {
                TToast.show(VideoActivityPig.this, message, Toast.LENGTH_SHORT);
                // A failure both returns to main and reports MSG_TAG_VIDEO_ERROR, unlike close,
                // which reports nothing.
                returnMain();

                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_ERROR, Consts.ADV_TAG_PIG);
            }

            @Override
            public void onVideoDownloadSuccess(int code, String message) {
                TToast.show(VideoActivityPig.this, "onVideoDownloadSuccess: ", Toast.LENGTH_SHORT);
            }

            @Override
            public void onVideoDownloadFailed(int code, String message) {
                TToast.show(VideoActivityPig.this, "onVideoDownloadFailed: ", Toast.LENGTH_SHORT);
            }

            @Override
            public void onVideoPlayStart(int code, String message) {
                TToast.show(VideoActivityPig.this, "onVideoPlayStart: ", Toast.LENGTH_SHORT);
                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_START, Consts.ADV_TAG_PIG);
            }

            @Override
            public void onVideoPlayEnd(int code, String message) {
                TToast.show(VideoActivityPig.this, "onVideoPlayEnd: ", Toast.LENGTH_SHORT);
                MainActivity.inst.sendVideoMsg(Consts.MSG_TAG_VIDEO_END, Consts.ADV_TAG_PIG);
            }
        });
        // Registered before load, so a multi-SDK request made during loading reaches
        // needRequestMultiSdk.
        hyAdXOpenMotivateVideoAd.setHyAdXOpenMultiThirdSdkCallback(this);
        hyAdXOpenMotivateVideoAd.load();
    }

    public void returnMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void needRequestMultiSdk(int type, String message, ArrayList<HyAdXOpenThirdSdk> sdkList, String token) {
        // Only sdkList and userId are used; type, message and token are ignored, and loading
        // continues in the shared VideoAdsManager, which is given this activity in init.
        VideoAdsManager.getInstance().init(this, sdkList, userId);
        VideoAdsManager.getInstance().loadAds();
    }

}
