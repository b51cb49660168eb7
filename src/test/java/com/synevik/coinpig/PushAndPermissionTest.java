/*
 * Checks the push client id path and the user's answers to the permission request. Each test
 * starts with every permission granted or with none, answers the request with the result intent
 * the platform would deliver, and then looks at what was asked next, whether the settings page
 * opened, and whether the push service started.
 */
package com.synevik.coinpig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.synevik.coinpig.push.PushService;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The push client id and the user's answers to the permission dialogs. */
public class PushAndPermissionTest extends GameTestBase {
    private static final String PHONE = android.Manifest.permission.READ_PHONE_STATE;

    @Test
    @SuppressWarnings("unchecked")
    public void pushClientIdReachesGame() {
        start();
        // The intent service registered with PushManager during start is built as a real service;
        // the id reaches the game both when pushed and when the game asks for it later.
        Class<? extends GTIntentService> cls = (Class<? extends GTIntentService>) PushManager.getInstance().intentService;
        GTIntentService service = Robolectric.buildService(cls).create().get();
        service.onReceiveClientId(service, "cid-77");
        assertEquals("cid-77", heard("onReceivePushClientId"));
        game.jsCalls.clear();
        call("getPushClientId", "");
        assertEquals("cid-77", heard("onReceivePushClientId"));
    }

    /** Launcher with nothing granted. */
    private void startWithoutGrants() {
        // Granting nothing makes setup ask for every necessary permission.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = EgretNativeAndroid.latest;
    }

    private String[] asked() {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    /** The user grants all asked but one; the answer comes back the way Android delivers it. */
    private void answerDenying(String denied) {
        // Results default to 0, which is PERMISSION_GRANTED, so only the denied entry is set; a
        // null denied grants everything asked.
        String[] asked = asked();
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (asked[i].equals(denied)) results[i] = PackageManager.PERMISSION_DENIED;
            else shadowOf(app).grantPermissions(asked[i]);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Request code 1 and the platform's requestPermissions result key deliver this the way
        // onRequestPermissionsResult receives it.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
    }

    private String pushStarted() {
        Intent service = shadowOf(app).getNextStartedService();
        return service == null ? null : service.getComponent().getClassName();
    }

    @Test
    public void deniedIsAskedAgainAndAllGrantedStartsPush() {
        startWithoutGrants();
        assertEquals(Arrays.asList(new MainActivity().necessaryPermission), Arrays.asList(asked()));
        // With the rationale flag set, the denial is an ordinary one: only the phone permission is
        // asked again, and push waits until all are granted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answerDenying(PHONE);
        assertArrayEquals(new String[]{PHONE}, asked());
        assertNull(pushStarted());
        answerDenying(null);
        assertEquals(PushService.class.getName(), pushStarted());
    }

    /** Denied with "don't ask again": the app's settings page opens. */
    private Intent dontAskAgain() {
        startWithoutGrants();
        answerDenying(PHONE);
        // Without the rationale flag, the denial counts as don't-ask-again, and the app's details
        // page opens for result with request code 2.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.synevik.coinpig", settings.intent.getDataString());
        assertEquals(2, settings.requestCode);
        return settings.intent;
    }

    @Test
    public void dontAskAgainOpensSettingsWithoutPush() {
        dontAskAgain();
        assertNull(pushStarted());
    }

    @Test
    public void backFromSettingsChecksAgain() {
        Intent settings = dontAskAgain();
        shadowOf(app).clearStartedServices();
        // Coming back from settings with the permission still missing asks for it again; once it
        // is granted, the same return starts push.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[]{PHONE}, asked());
        assertNull(pushStarted());
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(PushService.class.getName(), pushStarted());
    }
}
