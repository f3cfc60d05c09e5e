package com.hx.ui;

import com.hx.ui.inter.ExchangeUIListener;

/**
 * Runs on the main thread after a successful exchange. It closes the dialog, then reports the item
 * id and the entered code to the caller's listener if one is present.
 */
class SuccessRunnable implements Runnable {

    final ResultCallback resultCallback;

    SuccessRunnable(final ResultCallback resultCallback){
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        // 兑换成功
        resultCallback.dialogListener.dialog.dismiss();
        ExchangeUIListener listener = resultCallback.dialogListener.showDialogTask.listener;
        if(listener != null){
            listener.onSuccess(resultCallback.dialogListener.showDialogTask.propsId, resultCallback.cdKey);
        }
    }
}
