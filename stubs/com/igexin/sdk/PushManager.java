// Stand-in for the GeTui PushManager: starts the push service and keeps the registered classes.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public Class<?> pushService;
    public Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class cls) {
        pushService = cls;
        context.startService(new Intent(context, cls));
    }

    public void registerPushIntentService(Context context, Class cls) {
        intentService = cls;
    }
}
