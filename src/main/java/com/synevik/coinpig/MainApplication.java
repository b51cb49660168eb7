/*
 * Once per process, before any activity, sets up the ad SDKs and GDTAction and registers
 * ActivitySelfManager for every activity's lifecycle callbacks. TTAdManagerHolder.init must run
 * before its get().
 */
package com.synevik.coinpig;

import android.app.Application;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.qq.gdt.action.GDTAction;
import com.synevik.coinpig.ads.TTAdManagerHolder;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //1. 初始化SDK
        TTAdManagerHolder.init(this);
        //2. 获取动态权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        HyAdXOpenSdk.getInstance().init(this, Consts.AD_MEDIA_ID);
        this.registerActivityLifecycleCallbacks(new ActivitySelfManager());
        GDTAction.init(this, Consts.GDT_ACTION_SET_ID, Consts.GDT_ACTION_SECRET_KEY);
    }
}
