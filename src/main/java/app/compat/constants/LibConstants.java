package app.compat.constants;

import com.hx.gs.lib.StringFogUtil;

@SuppressWarnings("unused")
public class LibConstants {
    private static final String tagName = StringFogUtil.decrypt("");
    public static final String packageName = StringFogUtil.decrypt("");
}
