package com.ue.link.core.lib.v4.os;

import com.ue.link.core.StringFog;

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
