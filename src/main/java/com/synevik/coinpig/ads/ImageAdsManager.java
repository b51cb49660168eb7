/*
 * Loads the same slot through several third-party SDK agents at once and shows at most one of
 * their ads, preferring index 0. loadAds starts every agent and a 100 ms timer. If index 0 fills
 * before the timer fires, it is shown at once. Otherwise, when the timer fires, the lowest filled
 * index is shown, and if none has filled yet, the next fill to arrive is shown. Views reach the
 * manager through the parent helper's onLoaded and are kept per index until show adds one. Fill,
 * impression, click and download events fire the matching tracking URLs from the SDK info through
 * HttpUtils.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.HttpUtils;
import com.synevik.coinpig.utils.ViewInfo;
import com.synevik.coinpig.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdsManager implements WeakHandler.IHandler, AdsManagerInterface {
    private ArrayList<ImageAdsInterface> agents;
    public Activity activity;
    /**
     * Indexes other than 0 that filled before the timeout.
     */
    private HashMap<Integer, Boolean> adsFilledMap;
    public int height;
    public int imageHeight;
    public int imageWidth;
    private ArrayList<HyAdXOpenThirdSdk> multiThirdSdk;
    public ImageAdsHelper parent;
    /**
     * View and layout size per index, stored by onLoaded and read by show.
     */
    private HashMap<Integer, ViewInfo> viewInfoMap;
    public int width;
    public int x;
    public int y;
    /**
     * Delivers delayed messages to handleMsg on this manager.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private boolean isTimeOut = false;
    private boolean isShow = false;

    public void init(Activity activity, int x, int y, int width, int height, int imageWidth, int imageHeight, ImageAdsHelper parent, ArrayList<HyAdXOpenThirdSdk> thirdSdk) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.parent = parent;
        this.activity = activity;
        this.multiThirdSdk = thirdSdk;
        this.isTimeOut = false;
        this.isShow = false;
        this.agents = new ArrayList<>();
        this.adsFilledMap = new HashMap<>();
        this.viewInfoMap = new HashMap<>();
    }

    public void loadAds() {
        // timeout after which the first filled ad is shown
        this.mHandler.sendEmptyMessageDelayed(10, 100L);
        // multiThirdSdk must be non-null, so init must run first.
        for (int i = 0; i < this.multiThirdSdk.size(); i++) {
            ImageAdsInterface agent = null;
            // Within the loop the index is always in range, so adsInfo is never null here.
            HyAdXOpenThirdSdk adsInfo = getAdsInfo(i);
            if (adsInfo.sdk.equals(Consts.SDK_CSJ)) {
                agent = StreamAdsAgentChuanshanjia.getInstance(this.activity);
            } else if (adsInfo.sdk.equals(Consts.SDK_GDT)) {
                agent = ImageAdsAgentQQ.getInstance(this.activity);
            }
            // An unknown SDK holds its place with null, so agents stays indexed like multiThirdSdk.
            this.agents.add(agent);
            if (agent != null) {
                agent.init(this.parent, this.x, this.y, this.width, this.height, i);
                agent.load(adsInfo.sdkAdslotId);
            }
        }
    }

    @Override
    public HyAdXOpenThirdSdk getAdsInfo(int index) {
        // An index past the end gives null rather than an exception.
        if (index < this.multiThirdSdk.size()) {
            return this.multiThirdSdk.get(index);
        }
        return null;
    }

    public void show(int index) {
        if (this.parent.isHide) {
            return;
        }
        this.isShow = true;
        ImageAdsInterface agent = this.agents.get(index);
        ViewInfo viewInfo = this.viewInfoMap.get(index);
        if (viewInfo != null) {
            // Nothing is added, shown or reported unless onLoaded already stored a view for this
            // index.
            this.parent.addView(viewInfo.view, viewInfo.width, viewInfo.height);
            agent.show();
            // Fill URLs are fired only for the ad actually shown.
            HttpUtils.httpGet(getAdsInfo(index).fillUrls);
        }
    }

    @Override
    public void onFill(int index) {
        // Example: if index 1 fills at 50 ms, it is only recorded. If index 0 then fills at 80 ms,
        // index 0 is shown and the timer later does nothing. If index 0 had not filled, the timer
        // at 100 ms would show index 1.
        if (!this.isTimeOut) {
            if (index == 0) {
                this.isTimeOut = true;
                show(index);
            } else {
                this.adsFilledMap.put(index, true);
            }
        } else if (!this.isShow) {
            show(index);
        }
    }

    @Override
    public void onShow(int index) {
        HyAdXOpenThirdSdk adsInfo = getAdsInfo(index);
        HttpUtils.httpGet(adsInfo.impUrls);
    }

    @Override
    public void onClick(int index) {
        HyAdXOpenThirdSdk adsInfo = getAdsInfo(index);
        HttpUtils.httpGet(adsInfo.clkUrls);
    }

    @Override
    public void onDownloadStart(int index) {
        HyAdXOpenThirdSdk adsInfo = getAdsInfo(index);
        // remove makes each download list fire at most once per SDK info object; later events find
        // null and send nothing.
        ArrayList<String> urls = adsInfo.allUrls.remove("downloadStartUrls");
        if (urls != null) {
            HttpUtils.httpGet(urls);
        }
    }

    @Override
    public void onDownloadEnd(int index) {
        HyAdXOpenThirdSdk adsInfo = getAdsInfo(index);
        ArrayList<String> urls = adsInfo.allUrls.remove("downloadEndUrls");
        if (urls != null) {
            HttpUtils.httpGet(urls);
        }
    }

    @Override
    public void onInstalled(int index) {
        HyAdXOpenThirdSdk adsInfo = getAdsInfo(index);
        ArrayList<String> urls = adsInfo.allUrls.remove("installEndUrls");
        if (urls != null) {
            HttpUtils.httpGet(urls);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // 10 is the timer message sent by loadAds. An index-0 fill that already set isTimeOut
        // turns the timer into a no-op.
        if (msg.what != 10 || this.isTimeOut) {
            return;
        }
        this.isTimeOut = true;
        for (int i = 0; i < this.multiThirdSdk.size(); i++) {
            // Scanning upward shows the lowest filled index; index 0 never appears here because it
            // is shown on fill.
            if (this.adsFilledMap.containsKey(i)) {
                show(i);
                return;
            }
        }
    }

    public void onLoaded(int index, View v, int viewWidth, int viewHeight) {
        // Only stores the view. Display waits for the fill decision in onFill or handleMsg.
        this.viewInfoMap.put(index, new ViewInfo(v, viewWidth, viewHeight));
    }
}
