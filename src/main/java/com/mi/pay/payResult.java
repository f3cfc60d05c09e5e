/*
 * Two payment outcomes, with no further detail attached.
 */
package com.mi.pay;

/**
 * 支付结果，由 miClass 回调给 payCallback
 */
public enum payResult {
    SUCCESS,
    FAIL
}
