/*
 * Reports whether loading a BaseAdInstance succeeded or failed with code and message.
 */
package com.ue.ad.lib.core.interfaces;

import com.ue.ad.lib.core.base.BaseAdInstance;

public interface AdFlowCallback {

    void onLoaded(BaseAdInstance baseAdInstance);

    void onError(BaseAdInstance baseAdInstance, int errCode, String message);

}
