/*
 * Contract every image ad agent follows: init with placement, load by position id, take back the
 * loaded view, then show.
 */
package com.synevik.coinpig.ads;

import android.view.View;

public interface ImageAdsInterface {
    void init(ImageAdsHelper parent, int x, int y, int width, int height, int index);

    void load(String positionId);

    void onLoaded(View v, int viewWidth, int viewHeight);

    void show();
}
