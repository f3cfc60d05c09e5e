/*
 * Wraps a Dialog that shows one given view over the whole screen with a transparent window
 * background, so only that view is visible. The constructor configures the dialog, show inserts
 * the view and sizes the window, and dismiss closes it.
 */
package com.ue.ad.lib.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-screen dialog that holds a native interstitial's view. It closes only through dismiss,
 * which the ad's close button calls.
 */
public class InterstitialAdDialog {

    private final Dialog dialog;

    public InterstitialAdDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView in show, since window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches are ignored, leaving dismiss as the only way to close.
        dialog.setCancelable(false);
    }

    public void show(View view) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Stretches the window to the full screen; without this, the dialog keeps its theme's
            // default size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
