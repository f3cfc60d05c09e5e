package com.hx.ui;

import com.hx.ui.inter.ExchangeUIListener;

/**
 * Runs on the main thread after a failed exchange. It closes the dialog first, then passes the
 * code and message to the caller's listener if one was given.
 */
class FailureRunnable implements Runnable {

    final ResultCallback resultCallback;
    final int code;
    final String msg;

    FailureRunnable(final ResultCallback resultCallback, final int code, final String msg){
        this.resultCallback = resultCallback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        resultCallback.dialogListener.dialog.dismiss();
        ExchangeUIListener listener = resultCallback.dialogListener.showDialogTask.listener;
        if(listener != null){
            listener.onFailure(code, msg);
        }
    }
}
