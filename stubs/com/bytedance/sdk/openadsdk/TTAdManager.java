// Stand-in for the Pangle ad manager: creates TTAdNative loaders and counts permission requests.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public int permissionRequests;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
        permissionRequests++;
    }
}
