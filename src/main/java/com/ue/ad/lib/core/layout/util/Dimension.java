/*
 * Converts lengths in dip to whole pixels using the display density.
 */
package com.ue.ad.lib.core.layout.util;

import android.content.Context;

public class Dimension {

    /**
     * dip to px at the display's density, rounded.
     */
    public static int by_dip(Context context, float dip) {
        // Adding 0.5 before the int cast rounds. For example, 3 dip at density 1.5 gives 4.5 + 0.5
        // = 5.0, so 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
