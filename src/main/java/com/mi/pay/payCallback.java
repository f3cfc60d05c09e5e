/*
 * Receives a payment's payResult together with the three Unity strings.
 */
package com.mi.pay;

/**
 * 支付结果回调：结果及发起支付时传入的 Unity 参数 (objectId, gameObject, methodName)
 */
public interface payCallback {
    void result(payResult result, String objectId, String gameObject, String methodName);
}
