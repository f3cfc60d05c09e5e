package com.hx.link.asdk.entity;

/**
 * Network details of the device for a request: IPv4 and IPv6 addresses, connection type, carrier
 * code and user agent.
 */
public class ASNetwork {

    /**
     * ip
     */
    public String ip;

    /**
     * ipv6
     */
    public String ipv6;

    /**
     * 联网方式
     */
    public String network;

    /**
     * 运营商
     */
    public Integer carrier;

    /**
     * user-agent
     */
    public String userAgent;
}
