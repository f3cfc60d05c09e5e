package com.hx.ui;

import com.hx.link.inter.ExchangeCallback;

/**
 * Receives the exchange result and posts a success or failure task to the main-thread handler. The
 * dialog and the listener are then touched on the UI thread.
 */
class ResultCallback implements ExchangeCallback {

    final DialogConfirmListener dialogListener;
    final String cdKey;

    ResultCallback(final DialogConfirmListener dialogListener, final String cdKey){
        this.dialogListener = dialogListener;
        this.cdKey = cdKey;
    }

    @Override
    public void onSuccess() {
        ExchangeUI.mHandler.post(new SuccessRunnable(this));
    }

    @Override
    public void onFailure(int code, String msg) {
        ExchangeUI.mHandler.post(new FailureRunnable(this, code, msg));
    }
}
