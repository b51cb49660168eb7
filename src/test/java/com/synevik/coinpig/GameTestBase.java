package com.synevik.coinpig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app from its manifest and plays the game through the runtime stand-in; a loopback
 * server answers config and tracking URLs and records each path it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected EgretNativeAndroid game;
    protected HttpServer server;
    protected final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    protected String body = "";

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivity.splashAdsHelper = null;
        MainActivity.imageAdsHelper = null;
        WXAPIFactory.sentRequests.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected void grantAll() {
        shadowOf(app).grantPermissions(new MainActivity().necessaryPermission);
    }

    /** The launcher: the activity set up through its lifecycle, with all permissions granted. */
    protected MainActivity start() {
        grantAll();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = EgretNativeAndroid.latest;
        return activity;
    }

    /** The game calls a bridge name. */
    protected void call(String name, String message) {
        game.callNative(name, message);
    }

    /** Everything the game heard on an interface, in order. */
    protected List<String> said(String name) {
        List<String> found = new ArrayList<>();
        for (String[] c : game.jsCalls) {
            if (c[0].equals(name)) found.add(c[1]);
        }
        return found;
    }

    /** What the game last heard on an interface, or null. */
    protected String heard(String name) {
        List<String> found = said(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the tracking GETs that go out off the main thread. */
    protected List<String> waitHits(int count) throws InterruptedException {
        for (int i = 0; i < 100 && hits.size() < count; i++) Thread.sleep(20);
        return new ArrayList<>(hits);
    }
}
