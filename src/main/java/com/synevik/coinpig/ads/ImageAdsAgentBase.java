/*
 * Default image ad agent that stores the slot's placement, parent helper and index in protected
 * fields and otherwise does nothing. Subclasses override load, show and onLoaded, which read these
 * fields, so init must run before load.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.view.View;

public class ImageAdsAgentBase implements ImageAdsInterface {
    protected int height;
    protected int index;
    protected ImageAdsHelper parent;
    protected int width;
    protected int x;
    protected int y;
    /**
     * Position id, empty until a subclass's load records one.
     */
    protected String advId = "";
    protected Activity activity = null;

    @Override
    public void show() {
    }

    protected ImageAdsAgentBase() {
    }

    protected ImageAdsAgentBase(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init(ImageAdsHelper parent, int x, int y, int width, int height, int index) {
        this.parent = parent;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.index = index;
    }

    /**
     * This overload is a no-op: it is not part of ImageAdsInterface and sets no fields.
     */
    public void init(ImageAdsHelper parent, String positionId, int width, int height, int imageWidth, int imageHeight, int index) {
    }

    @Override
    public void load(String positionId) {
    }

    public void hide() {
    }

    @Override
    public void onLoaded(View v, int viewWidth, int viewHeight) {
    }
}
