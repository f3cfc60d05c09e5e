/*
 * Holds the Application through a weak reference, so this wrapper doesn't keep it reachable.
 * getRealApplication returns null after the Application is collected.
 */
package com.ue.ad.lib.core.weakref;

import android.app.Application;

import java.lang.ref.WeakReference;

public class WeakReferenceApplication {
    private final WeakReference<Application> mApplication;

    public WeakReferenceApplication(Application application) {
        mApplication = new WeakReference<Application>(application);
    }

    public Application getRealApplication() {
        return mApplication.get();
    }
}
