package com.synevik.coinpig.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.synevik.coinpig.GameTestBase;

import java.util.ArrayList;
import java.util.Arrays;

/** Shared steps of the ad tests. */
public abstract class AdsTestBase extends GameTestBase {
    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @SafeVarargs
    protected static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A hand-over entry; its fill/imp/click lists are the loopback paths /slot/fill, /slot/imp, /slot/clk. */
    protected HyAdXOpenThirdSdk sdk(String name, String slot) {
        HyAdXOpenThirdSdk s = new HyAdXOpenThirdSdk();
        s.sdk = name;
        s.sdkAdslotId = slot;
        s.fillUrls = list(url("/" + slot + "/fill"));
        s.impUrls = list(url("/" + slot + "/imp"));
        s.clkUrls = list(url("/" + slot + "/clk"));
        return s;
    }

    protected static String msg(String msgTag, String advTag) {
        return msgTag + ":" + advTag;
    }

    /** The screen started last must be `screen` (null: none); returns its intent. */
    protected Intent started(Class<?> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }
}
