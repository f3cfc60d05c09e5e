/*
 * Pairs a Context with the AdFlowCallback that receives load outcomes; its flowCallback method has
 * an empty body.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.AdFlowCallback;

public class AdInfoFlow {

    public Context context;
    public AdFlowCallback flowCallback;

    public AdInfoFlow(Context context, AdFlowCallback flowCallback) {
        this.context = context;
        this.flowCallback = flowCallback;
    }

    public void flowCallback() {
    }
}
