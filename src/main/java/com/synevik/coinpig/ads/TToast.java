package com.synevik.coinpig.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the ad code. publishShow is for messages the user is meant to read.
 */
public class TToast {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void publishShow(Context context, String msg) {
        show(context, msg);
    }
}
