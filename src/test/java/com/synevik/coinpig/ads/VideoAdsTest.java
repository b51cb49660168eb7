/*
 * Checks the reward-video screens the game opens. loadAds opens VideoActivityChuanshanjia, which
 * plays a CSJ video and on error or silence falls back to VideoActivityQQ for GDT, which in turn
 * returns to MainActivity. loadOriginAds opens VideoActivityPig, whose HyAdX video can hand over
 * to a ranked SDK list; the manager loads every known SDK at once and plays a fill at one second
 * or later. Timing is traced with idle() and with started(), which asserts which screen was
 * started last, or that none was.
 */
package com.synevik.coinpig.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Reward videos from CSJ (GDT as fallback) and from HyAdX (hand-over manager). */
public class VideoAdsTest extends AdsTestBase {
    /**
     * T and D give the fallback timing: after an error the next screen starts D ms later, and
     * after silence T + D ms later.
     */
    private static final int T = Consts.ADV_SPLASH_TIME_OUT, D = Consts.MSG_SHOW_DURATION;
    private static final String CSJ = Consts.ADV_TAG_CHUANSHANJIA;

    @Before
    public void clearLatest() {
        TTAdNative.latest = null;
        RewardVideoAD.latest = null;
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).create().start().resume().get(); // visible() would move the clock
    }

    /** The latest CSJ loader gets a video, then has it cached. */
    private TTRewardVideoAd csjCaches() {
        TTRewardVideoAd ad = new TTRewardVideoAd();
        TTAdNative.latest.rewardListener.onRewardVideoAdLoad(ad);
        TTAdNative.latest.rewardListener.onRewardVideoCached();
        return ad;
    }

    /** A fresh VideoActivityPig gets a hand-over list from HyAdX. */
    private void handOver(Intent intent, HyAdXOpenThirdSdk... sdks) {
        open(VideoActivityPig.class, intent).hyAdXOpenMotivateVideoAd.multiCallback.needRequestMultiSdk(0, "", list(sdks), "");
    }

    @Test
    public void csjRewardVideoPlaysAndReports() {
        start();
        // The JSON userId and advId end up in the CSJ slot.
        call("loadAds", "{\"userId\":\"u1\",\"advId\":\"c1\"}");
        open(VideoActivityChuanshanjia.class, started(VideoActivityChuanshanjia.class));
        assertEquals("c1", TTAdNative.latest.slot.codeId);
        assertEquals("u1", TTAdNative.latest.slot.userId);
        TTRewardVideoAd ad = csjCaches();
        assertEquals(1, ad.showCalls);
        ad.listener.onAdShow();
        ad.listener.onAdVideoBarClick();
        ad.listener.onVideoComplete();
        assertEquals(list(msg(Consts.MSG_TAG_VIDEO_START, CSJ), msg(Consts.MSG_TAG_VIDEO_CLICK, CSJ),
                msg(Consts.MSG_TAG_VIDEO_END, CSJ)), said("sendVideoMsg"));
        // Completion also tells the game through onAdsEndPlay, with an empty body.
        assertEquals(list(""), said("onAdsEndPlay"));
        ad.listener.onAdClose();
        started(MainActivity.class);
        // Closing returns to MainActivity at once, and nothing else is started within T + D ms.
        idle(T + D);
        started(null);
    }

    @Test
    public void csjVideoFallsBackToGdtWhichPlaysOrReturns() {
        start();
        call("loadAds", "{\"userId\":\"u1\",\"advId\":\"c1\"}");
        Intent csj = started(VideoActivityChuanshanjia.class);
        open(VideoActivityChuanshanjia.class, csj);
        TTAdNative.latest.rewardListener.onError(1, "no fill");
        // An error starts the GDT screen exactly D ms later, not earlier.
        idle(D - 1);
        started(null);
        idle(1);
        Intent gdt = started(VideoActivityQQ.class);
        assertEquals(Consts.ADV_ID_VEDIO_QQ, gdt.getStringExtra("advId"));
        open(VideoActivityChuanshanjia.class, csj);
        // With no answer, the fallback comes at T + D ms, and an error arriving after it starts
        // nothing more.
        idle(T + D - 1);
        started(null);
        idle(1);
        started(VideoActivityQQ.class);
        TTAdNative.latest.rewardListener.onError(1, "late");
        idle(D);
        started(null);
        open(VideoActivityChuanshanjia.class, csj);
        idle(T + D);
        started(VideoActivityQQ.class);
        // A video cached after the fallback is not played.
        assertEquals(0, csjCaches().showCalls);

        open(VideoActivityQQ.class, gdt);
        RewardVideoAD ad = RewardVideoAD.latest;
        assertEquals(Consts.ADV_ID_VEDIO_QQ, ad.posId);
        assertEquals(1, ad.loadCalls);
        // GDT also plays only once it is loaded and cached, and then no screen is started within T
        // + D ms.
        ad.listener.onADLoad();
        ad.listener.onVideoCached();
        assertEquals(1, ad.showCalls);
        idle(T + D);
        started(null);
        open(VideoActivityQQ.class, gdt);
        // A GDT error returns to MainActivity after D ms; silence returns after T + D ms and
        // finishes the screen, and a cache arriving late is not played.
        RewardVideoAD.latest.listener.onError(new AdError(1, "no fill"));
        idle(D - 1);
        started(null);
        idle(1);
        started(MainActivity.class);
        VideoActivityQQ qq = open(VideoActivityQQ.class, gdt);
        idle(T + D - 1);
        started(null);
        idle(1);
        started(MainActivity.class);
        assertTrue(qq.isFinishing());
        RewardVideoAD.latest.listener.onVideoCached();
        assertEquals(0, RewardVideoAD.latest.showCalls);
    }

    @Test
    public void ownRewardVideoPlaysOrHandsOver() throws Exception {
        start();
        call("loadOriginAds", "{\"userId\":\"u2\",\"advId\":\"p1\"}");
        Intent intent = started(VideoActivityPig.class);
        HyAdXOpenMotivateVideoAd ad = open(VideoActivityPig.class, intent).hyAdXOpenMotivateVideoAd;
        assertEquals("p1", ad.slotId);
        assertEquals(1, ad.loadCalls);
        // A HyAdX fill shows the video straight away.
        ad.listener.onAdFill(0, "", null);
        assertEquals(1, ad.showCalls);

        // Both SDKs are asked at once, and CSJ gets the user id from the request.
        handOver(intent, sdk(Consts.SDK_CSJ, "c0"), sdk(Consts.SDK_GDT, "g1"));
        assertEquals("c0", TTAdNative.latest.slot.codeId);
        assertEquals("u2", TTAdNative.latest.slot.userId);
        assertEquals("g1", RewardVideoAD.latest.posId);
        assertEquals(1, RewardVideoAD.latest.loadCalls);
        TTRewardVideoAd video = csjCaches();
        // Even a slot 0 fill waits until one second has passed before it plays.
        idle(999);
        assertEquals(0, video.showCalls);
        idle(1);
        assertEquals(1, video.showCalls);
        // The fill, impression and click URLs come from the CSJ entry, one hit per event.
        assertEquals(list("/c0/fill"), waitHits(1));
        video.listener.onAdShow();
        assertEquals(list("/c0/fill", "/c0/imp"), waitHits(2));
        video.listener.onAdVideoBarClick();
        assertEquals(list("/c0/fill", "/c0/imp", "/c0/clk"), waitHits(3));
        // A playing video does not end the screen by itself.
        idle(5000);
        started(null);

        // With only GDT asked and never filling, the screen gives up and returns to MainActivity
        // after 6000 ms.
        handOver(intent, sdk(Consts.SDK_GDT, "g0"));
        idle(5999);
        started(null);
        idle(1);
        started(MainActivity.class);
    }

    @Test
    public void managerPlaysTheLowestFillAtOneSecondElseTheFirstAfter() {
        start();
        call("loadOriginAds", "{\"userId\":\"u2\",\"advId\":\"p1\"}");
        Intent intent = started(VideoActivityPig.class);
        // slot 2 fills first, slot 1 next, slot 0 never
        handOver(intent, sdk(Consts.SDK_CSJ, "c0"), sdk(Consts.SDK_GDT, "g1"), sdk(Consts.SDK_CSJ, "c2"));
        // latest is the CSJ loader for c2, so slot 2 fills first.
        TTRewardVideoAd csj = csjCaches();
        RewardVideoAD gdt = RewardVideoAD.latest;
        gdt.listener.onVideoCached();
        idle(999);
        assertEquals(0, gdt.showCalls + csj.showCalls);
        // At one second the lowest filled slot, GDT in slot 1, plays, and a later fill from slot 2
        // is ignored.
        idle(1);
        assertEquals(1, gdt.showCalls);
        TTAdNative.latest.rewardListener.onRewardVideoCached();
        assertEquals(0, csj.showCalls);
        idle(5000);
        started(null);

        handOver(intent, sdk(Consts.SDK_CSJ, "c0"), sdk(Consts.SDK_GDT, "g1"), sdk(Consts.SDK_CSJ, "c2"));
        // When nothing has filled by one second, the first fill after that plays at once and later
        // fills are ignored.
        idle(1000);
        csj = csjCaches();
        assertEquals(1, csj.showCalls);
        RewardVideoAD.latest.listener.onVideoCached();
        assertEquals(0, RewardVideoAD.latest.showCalls);

        // an SDK the app doesn't know keeps its index and loads nothing
        handOver(intent, sdk(Consts.SDK_YOUDAO, "y0"), sdk(Consts.SDK_GDT, "g1"), sdk(Consts.SDK_YOUDAO, "y2"));
        // The GDT loader is made for slot 1, and since one second has passed, its fill plays at
        // once.
        assertEquals("g1", RewardVideoAD.latest.posId);
        idle(1000);
        RewardVideoAD.latest.listener.onVideoCached();
        assertEquals(1, RewardVideoAD.latest.showCalls);
    }
}
