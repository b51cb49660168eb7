/*
 * Hosts the QQ splash ad: it shows a layout and hands its container to the static QQ agent, if one
 * exists, which fetches and renders the ad there.
 */
package com.synevik.coinpig.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.synevik.coinpig.R;

public class SplashActivityQQ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_qq);
        ViewGroup container = this.findViewById(R.id.container);
        if (SplashAdsAgentQQ.inst != null) {
            SplashAdsAgentQQ.inst.fetchAndShowIn(this, container);
        }
    }
}
