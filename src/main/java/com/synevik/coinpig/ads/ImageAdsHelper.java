/*
 * Drives one image ad slot. It picks an agent by ad tag, adds the loaded view to the shared
 * container managed by ActivitySelfManager, and shows the ad once it is both filled and requested,
 * whichever happens first. If the HyAdX agent asks for several third-party SDKs, the helper
 * creates an ImageAdsManager; from then on, loaded views and events go to that manager, which
 * chooses what to show. The order is init, then loadAds and showAds; hideAds blocks all later
 * loading and showing until the next init.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.synevik.coinpig.ActivitySelfManager;
import com.synevik.coinpig.Consts;

import java.util.ArrayList;

public class ImageAdsHelper implements AdsManagerInterface {
    /**
     * Static, so these three are shared by every helper instance. init and hideAds reset the two
     * flags.
     */
    public static ImageAdsInterface agent;
    public static boolean isFilled;
    public static boolean isShowed;
    public Activity activity;
    public String advTag;
    public int height;
    private UrlControl urlControl;
    public int width;
    public int x;
    public int y;
    public int imageWidth = 0;
    public int imageHeight = 0;
    private ArrayList<View> contentViews = null;
    /**
     * Set only by hideAds and cleared only by init. While set, it blocks loading, showing, adding
     * views and starting the multi-SDK manager.
     */
    public boolean isHide = false;
    private ImageAdsManager imageAdsManager = null;

    public void init(Activity activity, int x, int y, int width, int height, int imageWidth, int imageHeight, String advTag) {
        this.isHide = false;
        this.imageAdsManager = null;
        // Views from the previous run are removed before innerInit replaces the list; in the other
        // order they would stay on screen with no reference left to remove them.
        innerHideAds();
        innerInit(activity, x, y, width, height, imageWidth, imageHeight, advTag);
    }

    public void innerInit(Activity activity, int x, int y, int width, int height, int imageWidth, int imageHeight, String advTag) {
        isFilled = false;
        isShowed = false;
        this.contentViews = new ArrayList<>();
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.x = x;
        this.y = y;
        this.advTag = advTag;
    }

    public void setUrls(ArrayList<String> loadUrls, ArrayList<String> impUrls, ArrayList<String> clkUrls) {
        // Created lazily on the first call; later calls reuse the same instance.
        if (this.urlControl == null) {
            this.urlControl = new UrlControl();
        }
        this.urlControl.setUrls(loadUrls, impUrls, clkUrls);
    }

    public void loadAds(String positionId) {
        if (this.isHide) {
            return;
        }
        // advTag is set by init and must be non-null here. Any tag that matches neither constant
        // falls back to the Pig agent.
        if (this.advTag.equals(Consts.ADV_TAG_CHUANSHANJIA)) {
            agent = StreamAdsAgentChuanshanjia.getInstance(this.activity);
        } else if (this.advTag.equals(Consts.ADV_TAG_QQ)) {
            agent = ImageAdsAgentQQ.getInstance(this.activity);
        } else {
            agent = ImageAdsAgentPig.getInstance(this.activity);
        }
        // The single agent always uses index 0.
        agent.init(this, this.x, this.y, this.width, this.height, 0);
        agent.load(positionId);
    }

    public void showAds() {
        if (this.isHide) {
            return;
        }
        // If the ad has not filled yet, isShowed records the request, and onLoaded shows the ad
        // when the view arrives. So showAds and fill lead to one show call in either order.
        if (isFilled) {
            agent.show();
        }
        isShowed = true;
    }

    public void innerHideAds() {
        if (this.contentViews != null && !this.contentViews.isEmpty()) {
            for (int i = 0; i < this.contentViews.size(); i++) {
                ActivitySelfManager.instance.removeView(this.contentViews.get(i));
            }
            this.contentViews.clear();
        }
    }

    public void hideAds() {
        this.isHide = true;
        isFilled = false;
        isShowed = false;
        innerHideAds();
    }

    public void onLoaded(int index, View v, int viewWidth, int viewHeight) {
        // Once a manager exists, a loaded view is only recorded there by index. The manager
        // decides which one to add and show.
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onLoaded(index, v, viewWidth, viewHeight);
        } else if (!this.isHide) {
            isFilled = true;
            addView(v, viewWidth, viewHeight);
            if (agent != null && isShowed) {
                agent.show();
            }
        }
    }

    public void addView(View v, int width, int height) {
        if (v != null) {
            // contentViews is created by innerInit, so init must have run. The views are tracked
            // so that innerHideAds can remove them later.
            this.contentViews.add(v);
            // Layout size comes from the agent: the QQ agent passes screen width by WRAP_CONTENT,
            // and the Pig agent passes the slot size.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            ActivitySelfManager.instance.addView(v, params);
        }
    }

    @Override
    public void onShow(int index) {
        // This and the following event methods only forward to the manager. In single-agent mode
        // the events are dropped.
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onShow(index);
        }
    }

    @Override
    public void onClick(int index) {
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onClick(index);
        }
    }

    @Override
    public void onFill(int index) {
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onFill(index);
        }
    }

    @Override
    public void onDownloadStart(int index) {
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onDownloadStart(index);
        }
    }

    @Override
    public void onDownloadEnd(int index) {
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onDownloadEnd(index);
        }
    }

    @Override
    public void onInstalled(int index) {
        if (this.imageAdsManager != null) {
            this.imageAdsManager.onInstalled(index);
        }
    }

    public void initAndLoadMultiAgent(ArrayList<HyAdXOpenThirdSdk> thirdSdk) {
        if (this.isHide) {
            return;
        }
        // Replaces any earlier manager. Its agents report back to this helper, which forwards to
        // the newest manager.
        this.imageAdsManager = new ImageAdsManager();
        this.imageAdsManager.init(this.activity, this.x, this.y, this.width, this.height, this.imageWidth, this.imageHeight, this, thirdSdk);
        this.imageAdsManager.loadAds();
    }

    @Override
    public HyAdXOpenThirdSdk getAdsInfo(int index) {
        // Always null; the helper keeps no per-slot SDK info.
        return null;
    }
}
