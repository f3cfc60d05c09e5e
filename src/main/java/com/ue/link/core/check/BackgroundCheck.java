/*
 * Counts started activities for the whole app through Application lifecycle callbacks.
 * registerActivityLifecycleCallbacks must run before the first activity starts; activities started
 * earlier are not counted.
 */
package com.ue.link.core.check;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app has a visible activity, from the count of started and stopped activities.
 */
public class BackgroundCheck implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily under mLock, so concurrent first calls still get one instance.
     */
    private static BackgroundCheck instance;
    private static final byte[] mLock = new byte[0];
    /**
     * When switching from A to B, B's onStart runs before A's onStop, so the count goes 1, 2, 1
     * and never touches 0 mid-switch.
     */
    private int startedCount;

    public static BackgroundCheck getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new BackgroundCheck();
            }
            return instance;
        }
    }

    public void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * True while no activity is started.
     */
    public boolean isApplicationUnVisible() {
        // Uses <= 0 because an activity started before registration can stop and push the count
        // below zero.
        return startedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
