/*
 * Checks that starting the app from its manifest brings everything up. Before any activity exists,
 * the application has set up the Pangle, HyAdX and GDT Action SDKs with the Consts ids and created
 * the activity tracker. Starting MainActivity then puts the game view first in its content,
 * registers the bridge names, starts the push service, loads the splash ad and registers the
 * WeChat app id.
 */
package com.synevik.coinpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.igexin.sdk.PushManager;
import com.qq.gdt.action.GDTAction;
import com.synevik.coinpig.push.IntentPushService;
import com.synevik.coinpig.push.PushService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.Arrays;

/** The launcher starts the app; `mvn test -Dtest=StartTest` is the README's start. */
public class StartTest extends GameTestBase {
    @Test
    public void launcherBringsUpTheGame() {
        assertTrue(app instanceof MainApplication);
        assertEquals(Consts.AD_APP_ID_CSJ, TTAdSdk.config.appId);
        assertEquals(Consts.AD_MEDIA_ID, HyAdXOpenSdk.getInstance().mediaId);
        assertEquals(Consts.GDT_ACTION_SET_ID, GDTAction.userActionSetId);
        assertNotNull(ActivitySelfManager.instance);

        start();
        System.out.println("coinpig started; game url " + game.url + "; bridge names: " + game.interfaces.keySet());
        assertSame(game.root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Comparing lists, not sets, makes the registration order part of the check.
        assertEquals(Arrays.asList("sendToNative", "wxLogin", "getAppList", "getDeviceInfo", "wxShareImage",
                "wxShareText", "loadAds", "loadOriginAds", "loadWeb", "loadImageAds", "showImageAds",
                "hideImageAds", "loadSplashAds", "readFile", "writeFile", "getAppVersionName",
                "getAppVersionCode", "checkAppUpgrade", "copyToClipboard", "requireConfig", "exitGame",
                "getPushClientId", "activeApp"), Arrays.asList(game.interfaces.keySet().toArray()));
        // all granted: push starts and the splash ad loads
        Intent service = shadowOf(app).getNextStartedService();
        // Because start grants every permission, push starts at once and the splash request uses
        // the HyAdX slot id.
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        assertEquals(IntentPushService.class, PushManager.getInstance().intentService);
        assertEquals(Consts.ADV_ID_SPLASH_PIG, HyAdXOpenSplashAd.latest.slotId);
        assertEquals(Consts.APP_ID, WXAPIFactory.registeredAppId);
    }
}
