package com.ue.ad.lib.core.weakref;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WeakReferenceActivity {
    private final WeakReference<Activity> mActivity;

    public WeakReferenceActivity(Activity view) {
        mActivity = new WeakReference<Activity>(view);
    }

    public Activity getRealActivity() {
        return mActivity.get();
    }
}
