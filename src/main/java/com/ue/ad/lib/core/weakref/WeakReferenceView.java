/*
 * Wraps a View in a weak reference; getRealView returns null once the View has been collected.
 */
package com.ue.ad.lib.core.weakref;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakReferenceView {
    private final WeakReference<View> mView;

    public WeakReferenceView(View view) {
        mView = new WeakReference<View>(view);
    }

    public View getRealView() {
        return mView.get();
    }
}
