/*
 * Reads the app's own version code and version name from its package info.
 */
package com.synevik.coinpig.version_upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version from its package info.
 */
public class ApkVersionCodeUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The package lookup failing yields 0 here.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Failure gives an empty string rather than null.
            return "";
        }
    }
}
