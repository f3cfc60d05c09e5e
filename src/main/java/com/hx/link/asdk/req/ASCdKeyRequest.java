/*
 * Request body for redeeming a code. It combines app, device, location and network details with
 * the product id, the code, the request time, the redemption type and the item id. All fields are
 * public, and boxed numbers may be left null.
 */
package com.hx.link.asdk.req;

import com.hx.link.asdk.entity.ASApp;
import com.hx.link.asdk.entity.ASCoord;
import com.hx.link.asdk.entity.ASDevice;
import com.hx.link.asdk.entity.ASNetwork;

import java.io.Serializable;

/**
 * cdKey 请求
 */
public class ASCdKeyRequest implements Serializable {

    /**
     * A fixed serial version lets stored or sent instances deserialize as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 应用参数
     */
    public ASApp app;

    /**
     * 设备参数
     */
    public ASDevice device;

    /**
     * 坐标参数
     */
    public ASCoord coordinate;

    /**
     * 网络参数
     */
    public ASNetwork network;

    /**
     * 产品ID
     */
    public String productId;

    /**
     * 兑换码
     */
    public String cdKey;

    /**
     * 请求时间
     */
    public String timestamp;

    /**
     * 兑换类型
     */
    public Integer type;

    /**
     * 道具编号
     */
    public String propsId;
}
