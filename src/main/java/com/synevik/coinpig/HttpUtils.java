/*
 * Sends HTTP GET requests. The single-URL form blocks and returns the body as UTF-8 text, turning
 * any failure into an empty string. The list form runs the single-URL form for each entry, in
 * order, on one new thread and discards the bodies.
 */
package com.synevik.coinpig;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * Returns the body of a GET, or "" when the request fails.
     */
    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 5000 ms for connecting and 5000 ms for each read bound how long a dead host can
            // block.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            try {
                return FileUtils.readAll(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "httpGet failed: " + url, e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends a GET to each tracking URL, off the main thread.
     */
    public static void httpGet(final ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        // The copy lets the caller change its own list once this returns without touching the
        // requests.
        final ArrayList<String> copy = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    httpGet(url);
                }
            }
        }).start();
    }
}
