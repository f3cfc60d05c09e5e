package com.hx.link.asdk.entity;

import java.util.List;

/**
 * Application details sent with a request: package and app name, app and channel numbers, version
 * code and name, and a list of package names.
 */
public class ASApp {

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 应用名
     */
    public String appName;

    /**
     * 应用编号
     */
    public String appId;

    /**
     * 渠道编号
     */
    public String channelId;

    /**
     * 应用版本号
     */
    public String versionCode;

    /**
     * 版本名
     */
    public String versionName;

    public List<String> pkgList;

}
