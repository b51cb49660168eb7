/*
 * Drives the game's image-ad requests and checks where each ad view lands in the activity's
 * content root. A request with isOrigin true goes to the HyAdX image ad held by ImageAdsAgentPig,
 * whose callbacks the test plays by hand. A request with isOrigin false goes to a CSJ feed loader,
 * whose first rendered ad is kept as a cache. HyAdX can hand over to a ranked list of SDKs, and
 * the tests pin down how the manager picks among their fills over time.
 */
package com.synevik.coinpig.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.synevik.coinpig.Consts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Image ads over the game, the CSJ feed cache and the hand-over manager. */
@Config(instrumentedPackages = "com.synevik.coinpig.ads") // the ads' wall clock follows idle()
public class ImageAdsTest extends AdsTestBase {
    /**
     * The stubs keep their last loader in static fields that outlive a test, so they are reset
     * here; otherwise gdtLoads() or a posId check could act on a loader from an earlier test.
     */
    @Before
    public void clearLatest() {
        NativeExpressAD.latest = null;
        TTAdNative.latest = null;
    }

    /**
     * Asks for an ad at x 10, y 20, sized 300 by 200; isOrigin true picks the HyAdX ad and false
     * picks the CSJ feed.
     */
    private void load(String advId, boolean isOrigin) {
        call("loadImageAds", "{\"advId\":\"" + advId + "\",\"x\":10,\"y\":20,\"width\":300,\"height\":200,\"isOrigin\":" + isOrigin + "}");
    }

    private HyAdXOpenImageAd pig() {
        return ((ImageAdsAgentPig) ImageAdsAgentPig.instance).hyAdXOpenImageAd;
    }

    /**
     * The list order gives each SDK its slot index, and a lower index wins when several fill.
     */
    private void handOver(HyAdXOpenThirdSdk... sdks) {
        pig().multiCallback.needRequestMultiSdk(0, "", list(sdks), "");
    }

    /** The GDT SDK answers with an ad view. */
    private NativeExpressADView gdtLoads() {
        // Needs a GDT request made since the reset, else latest is null and this throws.
        NativeExpressADView view = new NativeExpressADView(activity);
        NativeExpressAD.latest.listener.onADLoaded(list(view));
        return view;
    }

    /** The CSJ SDK answers with a feed ad, which renders. */
    private View csjRenders() {
        View view = new View(activity);
        TTNativeExpressAd ad = new TTNativeExpressAd(view, 0);
        TTAdNative.latest.expressListener.onNativeExpressAdLoad(list(ad));
        // The app must call render() exactly once on a loaded feed ad before that ad can be used.
        assertEquals(1, ad.renderCalls);
        ad.listener.onRenderSuccess(view, 0, 0);
        return view;
    }

    private boolean shown(View view) {
        return view.getParent() == content();
    }

    @Test
    public void imageAdOverTheGame() {
        start();
        load("a1", true);
        HyAdXOpenImageAd ad = pig();
        assertEquals("a1", ad.slotId);
        assertEquals(1, ad.loadCalls);
        View view = new View(activity);
        ad.listener.onAdFill(0, "", view);
        // The ad sits at index 1, above the child at index 0, and is placed and sized from the
        // request.
        assertSame(view, content().getChildAt(1));
        assertEquals(10, view.getX(), 0);
        assertEquals(20, view.getY(), 0);
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        // A fill only places the view; the show call comes from showImageAds.
        assertEquals(0, ad.showCalls);
        call("showImageAds", "");
        assertEquals(1, ad.showCalls);
        call("hideImageAds", "");
        assertNull(view.getParent());

        load("a2", true);
        pig().listener.onAdFailed(1, "no fill");
        assertEquals(list(msg(Consts.MSG_TAG_IMAGE_ERROR, Consts.ADV_TAG_PIG)), said("sendVideoMsg"));

        load("a3", true);
        // GDT in slot 0 is the best possible fill, so it shows at once and is rendered once.
        handOver(sdk(Consts.SDK_GDT, "g0"), sdk(Consts.SDK_CSJ, "c1"));
        assertEquals("g0", NativeExpressAD.latest.posId);
        NativeExpressADView gdt = gdtLoads();
        assertTrue(shown(gdt));
        assertEquals(1, gdt.renderCalls);

        load("a4", true);
        handOver(sdk(Consts.SDK_CSJ, "c0"), sdk(Consts.SDK_GDT, "g1"));
        gdt = gdtLoads();
        // With slot 0 (CSJ) unanswered, the slot 1 fill waits: it is not shown at 99 ms and is
        // shown at 100 ms.
        idle(99);
        assertFalse(shown(gdt));
        idle(1);
        assertTrue(shown(gdt));
    }

    @Test
    public void managerShowsTheLowestFillAtTheTimeOutElseTheFirstAfter() throws Exception {
        start();
        load("f", false);
        View cached = csjRenders();
        load("a", true);
        // slot 2 fills at once from the CSJ cache, slot 1 later, slot 0 never
        handOver(sdk(Consts.SDK_GDT, "g0"), sdk(Consts.SDK_GDT, "g1"), sdk(Consts.SDK_CSJ, "c2"));
        // latest is g1, created after g0, so this fills slot 1 while slot 2 has already filled
        // from the cache; at 100 ms the lower slot 1 wins.
        View gdt = gdtLoads();
        idle(99);
        assertFalse(shown(gdt) || shown(cached));
        idle(1);
        assertTrue(shown(gdt));
        assertFalse(shown(cached));
        // Only the shown slot reports its fill URL; the cached CSJ ad in slot 2 reports none.
        assertEquals(list("/g1/fill"), waitHits(1));
        // Once a fill is shown, a later fill in the same hand-over is not.
        assertFalse(shown(gdtLoads()));

        load("b", true);
        // an SDK the app doesn't know keeps its index and loads nothing
        handOver(sdk(Consts.SDK_CSJ, "c0"), sdk(Consts.SDK_YOUDAO, "y1"), sdk(Consts.SDK_GDT, "g2"), sdk(Consts.SDK_YOUDAO, "y3"));
        assertEquals("g2", NativeExpressAD.latest.posId);
        // The 100 ms pass with no fill, so the next fill, from slot 2, shows at once.
        idle(100);
        assertTrue(shown(gdtLoads()));
    }

    @Test
    public void csjFeedServesItsCacheUntilExpired() {
        start();
        load("f1", false);
        TTAdNative loader = TTAdNative.latest;
        assertEquals("f1", loader.slot.codeId);
        // A first feed request, with nothing cached, asks for two ads.
        assertEquals(2, loader.slot.adCount);
        View cached = csjRenders();
        // The first rendered ad goes only into the cache.
        assertNull(cached.getParent());
        // The next request shows the cached ad at once, at its own position, and asks for one ad
        // under the new slot id.
        load("f2", false);
        assertTrue(shown(cached));
        assertEquals(10, cached.getX(), 0);
        assertEquals(20, cached.getY(), 0);
        assertTrue(ImageAdsHelper.isFilled);
        assertEquals("f2", loader.slot.codeId);
        assertEquals(1, loader.slot.adCount);

        View old = csjRenders();
        // idle takes milliseconds and ADV_IMAGE_EXPIRED is in seconds; once that long has passed,
        // the cached ad is dropped instead of shown and the request asks for two ads again.
        idle(Consts.ADV_IMAGE_EXPIRED * 1000);
        load("f3", false);
        assertNull(old.getParent());
        assertFalse(ImageAdsHelper.isFilled);
        assertEquals(2, loader.slot.adCount);
    }

    @Test
    public void aFillAfterTheAgentsAreClearedStillLandsInItsSlot() {
        start();
        load("a", true);
        HyAdXOpenImageAd ad = pig();
        // The listener was bound when the ad loaded, so the fill still uses that request's
        // position after the singleton is cleared.
        ImageAdsAgentPig.clearInstance();
        View view = new View(activity);
        ad.listener.onAdFill(0, "", view);
        assertTrue(shown(view));
        assertEquals(20, view.getY(), 0);
    }

    @Test
    public void askedBeforeTheFillShowsOnFillAndHideStopsIt() {
        start();
        load("a", true);
        // A show asked for before the fill is remembered and done on the fill, with one show call.
        call("showImageAds", "");
        HyAdXOpenImageAd ad = pig();
        View view = new View(activity);
        ad.listener.onAdFill(0, "", view);
        assertTrue(shown(view));
        assertEquals(1, ad.showCalls);
        call("hideImageAds", "");
        assertNull(view.getParent());
        // After a hide, a late fill and another show both do nothing.
        View late = new View(activity);
        ad.listener.onAdFill(0, "", late);
        call("showImageAds", "");
        assertNull(late.getParent());
        assertEquals(1, ad.showCalls);
    }
}
