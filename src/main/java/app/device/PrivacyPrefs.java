/*
 * Keeps the privacy consent flag both in a static field and in a private SharedPreferences file.
 * loadPermit must run at startup to fill the field; before that, isPermitted returns false.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私协议同意状态的保存与读取
 */
public final class PrivacyPrefs {

    private static final String PREFS_NAME = "exchange_privacy";
    private static final String KEY_PERMIT = "permit";

    private static boolean permitted;

    private PrivacyPrefs() {
    }

    public static void loadPermit(Context context) {
        permitted = prefs(context).getBoolean(KEY_PERMIT, false);
    }

    public static boolean isPermitted() {
        return permitted;
    }

    public static void savePermit(Context context, boolean permit) {
        permitted = permit;
        // The field is set first, so isPermitted sees the new value at once even though apply
        // writes the file in the background.
        prefs(context).edit().putBoolean(KEY_PERMIT, permit).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so every caller reaches the same file whichever Context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
