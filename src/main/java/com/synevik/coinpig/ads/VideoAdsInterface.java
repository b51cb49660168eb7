/*
 * Common contract that lets VideoAdsManager drive every SDK agent alike.
 */
package com.synevik.coinpig.ads;

public interface VideoAdsInterface {
    public void init();
    public void load(String advId);
    public void show();

    public void setUserId(String userId);
}
