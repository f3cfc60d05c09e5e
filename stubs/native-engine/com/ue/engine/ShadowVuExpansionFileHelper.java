/* Part of the native engine stand-in (see NativeEngine): records VuExpansionFileHelper's calls to the engine. */
package com.ue.engine;

import com.ue.game.VuExpansionFileHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VuExpansionFileHelper.class)
public class ShadowVuExpansionFileHelper {
    @Implementation
    protected static void onDownloadResult(String filenameOnSuccess) {
        NativeEngine.record("VuExpansionFileHelper.onDownloadResult", filenameOnSuccess);
    }
}
