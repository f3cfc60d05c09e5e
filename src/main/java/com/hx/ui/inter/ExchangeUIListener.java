/*
 * Callback for an exchange outcome: success with props id and code, or failure.
 */
package com.hx.ui.inter;

public interface ExchangeUIListener {
    void onSuccess(String propsId, String cdKey);

    void onFailure(int errorCode, String errorMsg);
}
