/*
 * Holds two string constants and no behaviour; only MEDIA_UNKNOWN is public.
 */
package com.ue.link.core.lib.v4.os;

import com.hx.gs.lib.StringFog;

/*
 * 负责判断但前环境
 */
public class EnvironmentCompat {

    private static final String TAG = StringFog.decrypt("");

    /**
     * 未知
     */
    public static final String MEDIA_UNKNOWN = StringFog.decrypt("");

}
