/*
 * Runs one round of rewarded-video ads across the SDK entries passed to init, as a lazily created
 * singleton. loadAds starts one agent per known entry and arms two delayed messages. Fills are
 * recorded until a one-second deadline, when the first filled entry in list order is shown. After
 * that deadline, a fill is shown at once if nothing is showing. At six seconds with nothing shown,
 * MainActivity is started. Show, click and download reports fire the entry's tracking URLs.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.HttpUtils;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdsManager implements WeakHandler.IHandler, AdsManagerInterface{
    private static VideoAdsManager inst;

    public static VideoAdsManager getInstance() {
        if (inst == null) {
            inst = new VideoAdsManager();
        }
        return inst;
    }

    public void init(Activity activity, ArrayList<HyAdXOpenThirdSdk> multiThirdSdk,String userId) {
        this.activity=activity;
        this.multiThirdSdk=multiThirdSdk;
        isTimeOut=false;
        isShow=false;
        // init must come before loadAds, since agents has no initializer; it also clears the fills
        // and flags of an earlier round.
        agents=new ArrayList<VideoAdsInterface>();
        adsFilledMap = new HashMap<Integer, Boolean>();

        this.userId = userId;
    }

    public void loadAds() {
        // handleMsg reads what 8 as the one-second fill deadline and 9 as the six-second give-up.
        mHandler.sendEmptyMessageDelayed(8,1000);
        mHandler.sendEmptyMessageDelayed(9,6000);

        for(int i=0;i<multiThirdSdk.size();i++){
            VideoAdsInterface agent = null;
            HyAdXOpenThirdSdk sdk = getAdsInfo(i);

            if(sdk.sdk.equals(Consts.SDK_CSJ)){
                agent = new VideoAdsAgentChuanshanjia(activity,i);
                agent.setUserId(userId);
            }else if(sdk.sdk.equals(Consts.SDK_GDT)){
                agent = new VideoAdsAgentQQ(activity,i);
            }else if(sdk.sdk.equals(Consts.SDK_YOUDAO)){

            }

            // An unknown SDK holds its place with null, so agents stays indexed like multiThirdSdk.
            agents.add(agent);
            if(agent!=null) {
                agent.init();
                agent.load(sdk.sdkAdslotId);
            }
        }
    }

    @Override
    public HyAdXOpenThirdSdk getAdsInfo(int index){
        if(index<multiThirdSdk.size()) {
            return multiThirdSdk.get(index);
        }else{
            return null;
        }
    }

    public void show(int index){
        // Setting isShow first keeps later fills, and the six-second check, from starting a second
        // ad or returning early.
        isShow=true;
        VideoAdsInterface agent = agents.get(index);
        agent.show();

        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        HttpUtils.httpGet(thirdSdk.fillUrls);
    }

    @Override
    public void onFill(int index) {
        // Before the deadline a fill is only recorded. With entries [A, B], B filling at 0.4 s and
        // A at 0.8 s, the deadline shows A, because handleMsg walks the list in order.
        if(!isTimeOut) {
            adsFilledMap.put(index,true);
        }else{
            if(!isShow){
                show(index);
            }
        }
    }

    @Override
    public void onShow(int index){
        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        HttpUtils.httpGet(thirdSdk.impUrls);
    }

    @Override
    public void onClick(int index){
        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        HttpUtils.httpGet(thirdSdk.clkUrls);
    }

    @Override
    public void onDownloadStart(int index){
        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        // remove makes these URLs fire at most once per entry; a second call gets null and sends
        // nothing.
        ArrayList<String> urls = thirdSdk.allUrls.remove("downloadStartUrls");
        if(urls!=null){
            HttpUtils.httpGet(urls);
        }
    }

    @Override
    public void onDownloadEnd(int index){
        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        ArrayList<String> urls = thirdSdk.allUrls.remove("downloadEndUrls");
        if(urls!=null){
            HttpUtils.httpGet(urls);
        }
    }

    @Override
    public void onInstalled(int index){
        HyAdXOpenThirdSdk thirdSdk = getAdsInfo(index);
        ArrayList<String> urls = thirdSdk.allUrls.remove("installEndUrls");
        if(urls!=null){
            HttpUtils.httpGet(urls);
        }
    }

    public void onClose(int index){
        returnMain();
    }

    private HashMap<Integer, Boolean> adsFilledMap = new HashMap<Integer, Boolean>();

    private Activity activity;

    private final WeakHandler mHandler = new WeakHandler(this);

    private boolean isTimeOut = false;

    private boolean isShow = false;

    private ArrayList<HyAdXOpenThirdSdk> multiThirdSdk;

    private ArrayList<VideoAdsInterface> agents;

    private String userId= "";

    @Override
    public void handleMsg(Message msg) {
        if(msg.what==8){
            isTimeOut=true;
            //some ad not return, show ad already filled.
            for(int i=0;i<multiThirdSdk.size();i++) {
                // Shows only the first filled index. If none has filled, isTimeOut is already
                // true, so the next onFill shows its ad directly.
                if(adsFilledMap.containsKey(i)) {
                    show(i);
                    return;
                }
            }
        }else if(msg.what==9){
            // If no ad has been shown by six seconds, the round ends by starting MainActivity.
            if(!isShow){
                returnMain();
            }
        }
    }

    void returnMain(){
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
    }
}
