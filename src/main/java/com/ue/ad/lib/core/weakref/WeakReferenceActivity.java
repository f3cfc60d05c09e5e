/*
 * Holds an Activity through a weak reference, so this wrapper doesn't keep it alive.
 * getRealActivity returns null once the Activity has been collected.
 */
package com.ue.ad.lib.core.weakref;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WeakReferenceActivity {
    private final WeakReference<Activity> mActivity;

    public WeakReferenceActivity(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public Activity getRealActivity() {
        return mActivity.get();
    }
}
