package com.synevik.coinpig.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.synevik.coinpig.MainActivity;

/**
 * Receives what the push server delivers; the client id goes on to the game.
 */
public class IntentPushService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MainActivity.inst.onReceivePushClientId(clientid);
    }
}
