/*
 * Keeps three lists of tracking URLs for an ad's fill, impression and click events, and sends a
 * list with HttpUtils.httpGet when its event method is called.
 */
package com.synevik.coinpig.ads;

import com.synevik.coinpig.HttpUtils;

import java.util.ArrayList;

//广告回调控制类
public class UrlControl {
    public ArrayList<String> fillUrls = null;
    public ArrayList<String> impUrls = null;
    public ArrayList<String> clkUrls = null;

    public void setUrls(ArrayList<String> fillUrls, ArrayList<String> impUrls, ArrayList<String> clkUrls){
        this.fillUrls = fillUrls;
        this.impUrls = impUrls;
        this.clkUrls = clkUrls;
    }

    /**
     * After sending, the field is set to null, so repeated calls send nothing until setUrls
     * supplies new lists; a null list is skipped.
     */
    public void onFillUrls(){
        if(fillUrls != null) {
            HttpUtils.httpGet(fillUrls);
            fillUrls = null;
        }
    }

    public void onImpUrls(){
        if(impUrls != null) {
            HttpUtils.httpGet(impUrls);
            impUrls = null;
        }
    }

    public void onClkUrls(){
        if(clkUrls != null) {
            HttpUtils.httpGet(clkUrls);
            clkUrls = null;
        }
    }
}
