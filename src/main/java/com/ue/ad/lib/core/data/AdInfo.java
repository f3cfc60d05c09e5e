/*
 * Carries a request's context and callbacks; callBack forwards a result and error text to the
 * AdCallback only when one is set.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;

public class AdInfo {

    public Context context;
    public AdCallback adCallback;
    /**
     * Not set by the constructor; null until assigned.
     */
    public AdFlowCallback flowCallback;

    public AdInfo(Context context, AdCallback adCallback) {
        this.context = context;
        this.adCallback = adCallback;
    }

    public void callBack(AdResult result, String errors) {
        if (null != adCallback) {
            adCallback.result(result, errors);
        }
    }

    public void flowCallback() {
    }
}
