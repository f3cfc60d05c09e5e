/*
 * Holds two string constants, each produced by StringFog.decrypt when the class is initialized.
 */
package app.compat.constants;

import com.hx.gs.lib.StringFog;

@SuppressWarnings("unused")
public class LibConstants {
    private static final String tagName = StringFog.decrypt("");
    public static final String packageName = StringFog.decrypt("");
}
