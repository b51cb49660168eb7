/*
 * Remembers the activity most recently created or resumed, and lets other code lay extra views
 * over that activity's content or detach a view from its parent. Each constructor call publishes
 * itself in the static instance field, so the last one built is the one reached without a context.
 */
package com.synevik.coinpig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tracks the activity in front and lays ad views over its content.
 */
public class ActivitySelfManager implements Application.ActivityLifecycleCallbacks {
    public static ActivitySelfManager instance;
    private Activity current;

    public ActivitySelfManager() {
        instance = this;
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        // With no activity tracked, the view is dropped rather than kept for later.
        if (current != null) {
            current.addContentView(view, params);
        }
    }

    public void removeView(View view) {
        // A view with no parent, or one whose parent is not a ViewGroup, is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying an activity other than the tracked one leaves the reference in place.
        if (current == activity) {
            current = null;
        }
    }
}
