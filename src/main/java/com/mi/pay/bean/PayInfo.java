/*
 * Carries one payment's parameters, filled through chained setters that each return the same
 * object. Only activity is set by the constructor; every other field stays null or 0 until its
 * setter runs, so miPayType defaults to 0.
 */
package com.mi.pay.bean;

import android.app.Activity;

import com.mi.pay.payCallback;

/**
 * 一次支付的参数，由 miClass.pay 读取
 */
public class PayInfo {
    public Activity activity;
    public String requestId;
    public String payId;
    public int price;
    public String propsName;
    public int propsType;
    /** 0: 按商品编号支付, 1: 按金额支付 (price / 100) */
    public int miPayType;
    public String objectId;
    public String gameObject;
    public String methodName;
    public payCallback paycallback;

    public PayInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * Overwrites all four product fields at once, so a call must supply each of them.
     */
    public PayInfo setProps(String payId, int price, String propsName, int propsType) {
        this.payId = payId;
        this.price = price;
        this.propsName = propsName;
        this.propsType = propsType;
        return this;
    }

    /**
     * These three strings match the extra arguments that payCallback.result is declared to
     * receive.
     */
    public PayInfo setUnityParameter(String objectId, String gameObject, String methodName) {
        this.objectId = objectId;
        this.gameObject = gameObject;
        this.methodName = methodName;
        return this;
    }

    public PayInfo setMiPayType(int miPayType) {
        this.miPayType = miPayType;
        return this;
    }

    public PayInfo setPayCallback(payCallback paycallback) {
        this.paycallback = paycallback;
        return this;
    }

    public PayInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
