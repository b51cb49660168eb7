/*
 * Drives MainActivity through the game's bridge: each test calls a bridge name with a string
 * message and reads what the game last heard on a reply interface. Some tests change static Consts
 * fields, so these are copied first and written back after every test. The loopback server from
 * the base class answers the splash config URL.
 */
package com.synevik.coinpig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qq.gdt.action.GDTAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.HashSet;

/** The game's plain bridge calls. */
public class BridgeTest extends GameTestBase {
    /**
     * JUnit builds a fresh instance for each test, so these copy the values that test starts from.
     */
    private final String splashUrl = Consts.CONFIG_URL_SPLASH;
    private final long interval = Consts.ADV_SPLASH_INTERVAL, expired = Consts.ADV_IMAGE_EXPIRED;
    private final int num = Consts.ADV_IMAGE_REQUIRE_NUM;

    @Before
    public void launch() {
        start();
    }

    @After
    public void restoreConsts() {
        Consts.CONFIG_URL_SPLASH = splashUrl;
        Consts.ADV_SPLASH_INTERVAL = interval;
        Consts.ADV_IMAGE_EXPIRED = expired;
        Consts.ADV_IMAGE_REQUIRE_NUM = num;
    }

    /**
     * The reply is read without idling the looper, so only replies sent during the call itself are
     * seen; with none, the result is null.
     */
    private String ask(String name, String message, String answer) {
        call(name, message);
        return heard(answer);
    }

    @Test
    public void echo() {
        assertEquals("Native get message: hi", ask("sendToNative", "hi", "sendToJS"));
    }

    @Test
    public void appListHasNonSystemPackages() {
        install("com.user.app", 0);
        install("com.android.sys", ApplicationInfo.FLAG_SYSTEM);
        // Only the app itself and the non-system package are expected, one per line; sets ignore
        // order.
        assertEquals(new HashSet<>(Arrays.asList(app.getPackageName(), "com.user.app")),
                new HashSet<>(Arrays.asList(ask("getAppList", "", "onGetAppList").split("\n"))));
    }

    private void install(String name, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    @Test
    public void deviceInfo() {
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDeviceId("860001");
        shadowOf(tm).setDeviceSoftwareVersion("07");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 9");
        // PhoneType 2 is the CDMA type set above; the screen numbers are those of the test
        // display.
        assertEquals("IMEI=860001\nOsVersion=07\nPhoneType=2\nScreenWidth=320\nScreenHeight=470"
                + "\nPhoneBrand=Xiaomi\nDeviceType=MI 9", ask("getDeviceInfo", "", "onGetDeviceInfo"));
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setReadPhoneStatePermission(false);
        // Without the phone-state permission, the IMEI and OsVersion lines are missing and the
        // reply starts with an empty line.
        assertEquals("\nPhoneType=2\nScreenWidth=320\nScreenHeight=470\nPhoneBrand=Xiaomi\nDeviceType=MI 9",
                ask("getDeviceInfo", "", "onGetDeviceInfo"));
    }

    @Test
    public void cacheFileSurvivesRestart() {
        // An unwritten file reads as empty; the second write replaces the first, and non-ASCII
        // text survives destroying the activity and starting a new one.
        assertEquals("", ask("readFile", "", "onReadFile"));
        call("writeFile", "level=2");
        call("writeFile", "level=3 金币");
        assertEquals("level=3 金币", ask("readFile", "", "onReadFile"));
        controller.pause().stop().destroy();
        start();
        assertEquals("level=3 金币", ask("readFile", "", "onReadFile"));
    }

    @Test
    public void versionFromManifest() {
        assertEquals("1.0", ask("getAppVersionName", "", "onGetAppVersionName"));
        assertEquals("1", ask("getAppVersionCode", "", "onGetAppVersionCode"));
    }

    @Test
    public void upgradeDeclinedOrAccepted() {
        String apk = "https://example.com/coinpig.apk";
        call("checkAppUpgrade", apk);
        // -2 is the negative button and -1 the positive one; idle(0) runs the main-looper tasks
        // already due, so what the click posts is done before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
        idle(0);
        assertEquals("", heard("ignoreCurrAppVersion"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clearing the calls lets the final null check prove that accepting sends no ignore
        // message.
        game.jsCalls.clear();
        call("checkAppUpgrade", apk);
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        idle(0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
        assertNull(heard("ignoreCurrAppVersion"));
    }

    @Test
    public void clipboard() {
        assertEquals("ok", ask("copyToClipboard", "invite 42", "onCopyToClipboard"));
        ClipboardManager cm = app.getSystemService(ClipboardManager.class);
        assertEquals("invite 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void serverConfig() {
        // These keys set the splash interval, the image expiry and the image count; a malformed
        // body keeps the earlier values instead of resetting them.
        call("requireConfig", "{\"splash_adv_interval\":5,\"image_adv_exprired\":7,\"image_adv_require_num\":3}");
        assertConfig(5, 7, 3);
        call("requireConfig", "{oops");
        assertConfig(5, 7, 3);
    }

    private void assertConfig(long interval, long expired, int num) {
        assertEquals(interval, Consts.ADV_SPLASH_INTERVAL);
        assertEquals(expired, Consts.ADV_IMAGE_EXPIRED);
        assertEquals(num, Consts.ADV_IMAGE_REQUIRE_NUM);
    }

    @Test
    public void exitKillsProcessAndBackExitsGame() {
        ShadowProcess.setPid(4242);
        call("exitGame", "");
        // The back key is expected to reach the game runtime's exitGame exactly once.
        assertTrue(ShadowProcess.wasKilled(4242));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, game.exitGameCalls);
    }

    @Test
    public void activeAppLogsStart() {
        GDTAction.loggedActions.clear();
        call("activeApp", "");
        assertEquals(Arrays.asList("START_APP"), GDTAction.loggedActions);
    }

    @Test
    public void loadWebShowsPage() {
        String page = "https://example.com/help.html";
        call("loadWeb", page);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The URL travels in the intent; building AdsActivity from it loads the page into the
        // WebView, the first child of the content view.
        assertEquals(AdsActivity.class.getName(), intent.getComponent().getClassName());
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void splashSwitchOnlyForOne() {
        Consts.CONFIG_URL_SPLASH = url("/splash");
        body = "1";
        // Only a body of exactly "1" turns the splash on, so "10" does not; both calls reach the
        // server, and a URL that cannot be reached also means off.
        assertTrue(activity.enableSplash());
        body = "10";
        assertFalse(activity.enableSplash());
        assertEquals(Arrays.asList("/splash", "/splash"), hits);
        Consts.CONFIG_URL_SPLASH = "http://127.0.0.1:1/splash";
        assertFalse(activity.enableSplash());
    }
}
