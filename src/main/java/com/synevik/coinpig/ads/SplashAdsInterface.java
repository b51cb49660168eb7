/*
 * The contract each splash agent meets, so SplashAdsHelper can create, load, end and attach
 * tracking URLs the same way.
 */
package com.synevik.coinpig.ads;

import java.util.ArrayList;

public interface SplashAdsInterface {
    public void init();
    public void load(String advId);
    public void goToMainActivity();
    public void setUrls(ArrayList<String> fillUrls, ArrayList<String> clickUrls, ArrayList<String> impUrls);
}
