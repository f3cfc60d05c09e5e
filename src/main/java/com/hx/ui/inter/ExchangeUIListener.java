package com.hx.ui.inter;

public interface ExchangeUIListener {
    void onSuccess(String orderId, String message);

    void onFailure(int errorCode, String errorMsg);
}
