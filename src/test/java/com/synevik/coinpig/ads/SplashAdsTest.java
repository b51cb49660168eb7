/*
 * Checks the splash ad the game gets at start: the HyAdX splash placed over the game and its
 * single-SDK hand-over to CSJ, shown in the content root, or to GDT, shown in SplashActivityQQ. It
 * also covers the fill, impression and click URLs reported per event, the time-out, ending when
 * the user leaves, and a new splash once the interval has passed. Every end sends the game a
 * splash-end message tagged with the SDK that showed it. The test answers through the listeners
 * held by the stubs' static latest objects.
 */
package com.synevik.coinpig.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.synevik.coinpig.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The splash ad over the game, its hand-overs, tracking, time-out, exit and re-show. */
@Config(instrumentedPackages = "com.synevik.coinpig.ads") // the ads' wall clock follows idle()
public class SplashAdsTest extends AdsTestBase {
    private static final String END_CSJ = msg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_CHUANSHANJIA);

    /**
     * SplashAdsAgentQQ.inst is reset too, so no QQ agent from an earlier test is reused.
     */
    @Before
    public void clearLatest() {
        HyAdXOpenSplashAd.latest = null;
        TTAdNative.latest = null;
        SplashAD.latest = null;
        SplashAdsAgentQQ.inst = null;
    }

    /**
     * The three URL lists go in the order fill, click, impression, each holding one loopback path.
     */
    private void handOver(String sdkName) {
        HyAdXOpenSplashAd.latest.thirdCallback.needRequestSdk(0, "", sdkName, "pos", "",
                list(url("/fill")), list(url("/clk")), list(url("/imp")), "");
    }

    /** The CSJ SDK answers with a splash. */
    private TTSplashAd csjLoads() {
        TTSplashAd ad = new TTSplashAd(new View(activity));
        TTAdNative.latest.splashListener.onSplashAdLoad(ad);
        return ad;
    }

    @Test
    public void hyAdXSplashFillsOverTheGame() {
        start();
        HyAdXOpenSplashAd ad = HyAdXOpenSplashAd.latest;
        // start() alone requests the HyAdX splash for the pig slot, once.
        assertEquals(Consts.ADV_ID_SPLASH_PIG, ad.slotId);
        assertEquals(1, ad.loadCalls);
        View view = new View(activity);
        ad.listener.onAdFill(0, "", view);
        assertSame(view, content().getChildAt(1));
        // Unlike the image ad, a splash fill is shown at once.
        assertEquals(1, ad.showCalls);
        call("loadSplashAds", "");
        // loadSplashAds builds a new HyAdX splash rather than reloading the old one.
        assertNotSame(ad, HyAdXOpenSplashAd.latest);
        assertEquals(1, HyAdXOpenSplashAd.latest.loadCalls);
    }

    @Test
    public void hyAdXSplashEndGivesTheGameBack() {
        start();
        View view = new View(activity);
        HyAdXOpenSplashAd.latest.listener.onAdFill(0, "", view);
        HyAdXOpenSplashAd.latest.listener.onAdSkip(0, "");
        assertNull(view.getParent());
        assertEquals(list(msg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_PIG)), said("sendVideoMsg"));
    }

    @Test
    public void csjHandOverSendsEachListOnceForItsEvent() throws Exception {
        start();
        handOver(Consts.SDK_CSJ);
        assertEquals("pos", TTAdNative.latest.slot.codeId);
        TTSplashAd ad = csjLoads();
        View view = ad.splashView;
        assertSame(view, content().getChildAt(1));
        // The fill URL is hit when the CSJ splash loads, before any show event.
        assertEquals(list("/fill"), waitHits(1));
        // Two show events still give one impression hit, and two clicks give one /clk hit.
        ad.listener.onAdShow(view, 0);
        ad.listener.onAdShow(view, 0);
        assertEquals(list("/fill", "/imp"), waitHits(2));
        ad.listener.onAdClicked(view, 0);
        ad.listener.onAdClicked(view, 0);
        assertEquals(list("/fill", "/imp", "/clk"), waitHits(4));
        ad.listener.onAdSkip();
        assertNull(view.getParent());
        assertEquals(list(END_CSJ), said("sendVideoMsg"));
    }

    @Test
    public void qqHandOverShowsInItsOwnScreen() throws Exception {
        start();
        handOver(Consts.SDK_GDT);
        SplashActivityQQ qq = Robolectric.buildActivity(SplashActivityQQ.class, started(SplashActivityQQ.class)).setup().get();
        SplashAD ad = SplashAD.latest;
        assertEquals("pos", ad.posId);
        // The GDT splash draws into the container of its own screen.
        assertSame(qq.findViewById(R.id.container), ad.container);
        ad.listener.onADPresent();
        assertEquals(list("/fill"), waitHits(1));
        ad.listener.onADExposure();
        assertEquals(list("/fill", "/imp"), waitHits(2));
        ad.listener.onADClicked();
        assertEquals(list("/fill", "/imp", "/clk"), waitHits(3));
        // Dismissal returns to MainActivity and tags the end message QQ.
        ad.listener.onADDismissed();
        started(MainActivity.class);
        assertEquals(list(msg(Consts.MSG_TAG_SPLASH_END, Consts.ADV_TAG_QQ)), said("sendVideoMsg"));
    }

    @Test
    public void aLoadCancelsTheTimeOutElseTheGameGoesOnOnce() {
        start();
        handOver(Consts.SDK_CSJ);
        TTSplashAd ad = csjLoads();
        // ADV_SPLASH_TIME_OUT is passed to idle as milliseconds; a splash that loaded in time
        // stays, and no end is sent.
        idle(Consts.ADV_SPLASH_TIME_OUT);
        assertSame(content(), ad.splashView.getParent());
        assertEquals(list(), said("sendVideoMsg"));
        ad.listener.onAdTimeOver();
        // Drops the calls from the ended splash so the later said() checks see only new ones.
        game.jsCalls.clear();

        call("loadSplashAds", "");
        idle(1);
        handOver(Consts.SDK_CSJ);
        // The time-out counts from the hand-over: the hand-over comes 1 ms after the request, so
        // nothing arrives at ADV_SPLASH_TIME_OUT ms after the request, and the end comes 1 ms
        // later.
        idle(Consts.ADV_SPLASH_TIME_OUT - 1);
        assertEquals(list(), said("sendVideoMsg"));
        idle(1);
        assertEquals(list(END_CSJ), said("sendVideoMsg"));
        // A CSJ load after the time-out is not shown, and a later SDK time-out sends no second
        // end.
        assertNull(csjLoads().splashView.getParent());
        TTAdNative.latest.splashListener.onTimeout();
        assertEquals(list(END_CSJ), said("sendVideoMsg"));

        call("loadSplashAds", "");
        // A hand-over that comes after ADV_SPLASH_TIME_OUT ms of waiting starts no CSJ loader.
        idle(Consts.ADV_SPLASH_TIME_OUT);
        TTAdNative loader = TTAdNative.latest;
        handOver(Consts.SDK_CSJ);
        assertSame(loader, TTAdNative.latest);
    }

    @Test
    public void leavingDuringTheSplashEndsIt() {
        start();
        handOver(Consts.SDK_CSJ);
        View view = csjLoads().splashView;
        // A pause without a stop keeps the splash; stopping the screen ends it as if it had been
        // skipped.
        controller.pause().resume();
        assertSame(content(), view.getParent());
        controller.pause().stop().restart().resume();
        assertNull(view.getParent());
        assertEquals(list(END_CSJ), said("sendVideoMsg"));
    }

    @Test
    public void splashShowsAgainAfterTheInterval() {
        start();
        HyAdXOpenSplashAd first = HyAdXOpenSplashAd.latest;
        controller.pause().stop();
        // ADV_SPLASH_INTERVAL is in seconds; a return 1 ms short of it keeps the old splash, while
        // after a full interval a new one is requested.
        idle(Consts.ADV_SPLASH_INTERVAL * 1000 - 1);
        controller.restart().resume();
        assertSame(first, HyAdXOpenSplashAd.latest);
        controller.pause().stop();
        idle(Consts.ADV_SPLASH_INTERVAL * 1000);
        controller.restart().resume();
        assertNotSame(first, HyAdXOpenSplashAd.latest);
        assertEquals(Consts.ADV_ID_SPLASH_PIG, HyAdXOpenSplashAd.latest.slotId);
        assertEquals(1, HyAdXOpenSplashAd.latest.loadCalls);
    }
}
