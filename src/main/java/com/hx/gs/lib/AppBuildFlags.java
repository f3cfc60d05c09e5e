package com.hx.gs.lib;

public final class AppBuildFlags {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
}
