/*
 * Wraps a ViewGroup in a weak reference, so it isn't kept alive; getRealViewGroup returns null
 * after it is collected.
 */
package com.ue.ad.lib.core.weakref;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class WeakReferenceViewGroup {
    private final WeakReference<ViewGroup> mViewGroup;

    public WeakReferenceViewGroup(ViewGroup view) {
        mViewGroup = new WeakReference<ViewGroup>(view);
    }

    public ViewGroup getRealViewGroup() {
        return mViewGroup.get();
    }
}
