/*
 * Switches an activity's window to full-screen immersive mode through system UI visibility flags.
 */
package com.ue.ad.lib.util;

import android.app.Activity;
import android.view.View;

public class AdaptUtil {

    /**
     * Hides the status and navigation bars; they come back only for a swipe.
     */
    public static void setImmersiveMode(Activity activity) {
        // The LAYOUT flags keep the content laid out under the bars, so it does not jump when a
        // swipe briefly reveals them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
