// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): what its loaders and ads
// share. A load answers on the main thread; a shown ad is a plain view: its text, which counts as a
// click, and one button.
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

public abstract class StandInAd {
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String posId;

    protected StandInAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    /** Runs loaded on the main thread, or hands failed the reason no ad can be served. */
    protected void deliver(Runnable loaded, Consumer<MMAdError> failed) {
        HANDLER.post(() -> {
            if (!MiMoNewSdk.isInitialized()) {
                failed.accept(new MMAdError(-100, "sdk is not initialized"));
            } else if (TextUtils.isEmpty(posId)) {
                failed.accept(new MMAdError(-200, "invalid posId"));
            } else {
                loaded.run();
            }
        });
    }

    public static LinearLayout adView(Context context, String text, Runnable onClick, String label, Runnable onButton) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#FF1976D2"));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 24, 24, 24);
        textView.setOnClickListener(v -> onClick.run());
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(v -> onButton.run());
        layout.addView(textView);
        layout.addView(button);
        return layout;
    }

    /** A full-screen ad; its Close button, or any dismiss, runs onClose once. */
    public static Dialog showDialog(Activity activity, String text, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView(activity, text, onClick, "Close", dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
