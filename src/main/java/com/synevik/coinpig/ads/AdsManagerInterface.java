/*
 * Contract for receiving per-slot ad events, each keyed by slot index, and for looking up the
 * third-party SDK info of a slot.
 */
package com.synevik.coinpig.ads;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;

public interface AdsManagerInterface {
    HyAdXOpenThirdSdk getAdsInfo(int index);

    void onClick(int index);

    void onDownloadEnd(int index);

    void onDownloadStart(int index);

    void onFill(int index);

    void onInstalled(int index);

    void onShow(int index);
}
