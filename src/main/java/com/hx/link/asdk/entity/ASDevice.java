package com.hx.link.asdk.entity;

/**
 * 设备参数
 */
public class ASDevice {

    /**
     * Android_ID的MD5值
     */
    public String androidIdMd5;

    /**
     * 原始Android_ID
     */
    public String androidId;

    /**
     * MAC地址
     */
    public String mac;

    /**
     * WiFi MAC地址
     */
    public String wifiMac;

    /**
     * MAC地址的MD5值
     */
    public String macMd5;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 设备ID的MD5值
     */
    public String deviceIdMd5;

    /**
     * 设备序列号
     */
    public String serialNO;

    /**
     * 操作系统类型
     */
    public Integer osType;

    /**
     * 系统版本
     */
    public String osVersion;

    /**
     * 系统版本（数字）
     */
    public Integer osLevel;

    /**
     * 设备类型
     */
    public Integer deviceType;

    /**
     * 品牌
     */
    public String brand;

    /**
     * 型号
     */
    public String model;

    /**
     * rom版本
     */
    public String romVersion;

    /**
     * 屏幕密度
     */
    public Float density;

    /**
     * LCD像素密度
     */
    public Integer dpi;

    /**
     * 屏幕宽度
     */
    public Integer screenWidth;

    /**
     * 屏幕高度
     */
    public Integer screenHeight;

    /**
     * 屏幕方向
     * */
    public Integer orientation;

    /**
     * IMSI
     */
    public String imsi;

    /**
     * ICCID
     */
    public String iccid;

    /**
     * 启动标识
     */
    public String bootMark;

    /**
     * 更新标识
     */
    public String updateMark;

    /**
     * OAID
     */
    public String oaid;

    /**
     * AppStore version
     */
    public String appStoreVersion;

    /**
     * 当前连接的WiFi名称
     * */
    public String ssid;

    /**
     * 厂商
     * */
    public String vendor;
}
