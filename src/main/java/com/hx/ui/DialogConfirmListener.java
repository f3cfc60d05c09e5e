/*
 * Handles the redemption dialog's buttons. Confirm logs the entered code and starts an exchange
 * for the task's item. It passes a callback that holds this listener and the code, so the result
 * can later close the dialog and reach the caller. Cancel does nothing.
 */
package com.hx.ui;

import app.exchange.ExchangeApi;
import app.util.Logger;

import com.hx.gs.lib.StringFog;
import com.hx.ui.componet.ui.ExchangeDialog;
import com.hx.ui.componet.ui.ExchangeDialog.InputCallback;

class DialogConfirmListener implements InputCallback {

    final ShowDialogTask showDialogTask;
    final ExchangeDialog dialog;

    DialogConfirmListener(final ShowDialogTask showDialogTask, final ExchangeDialog dialog){
        this.showDialogTask = showDialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String cdKey) {
        Logger.info(StringFog.decrypt(""), StringFog.decrypt("") + cdKey);
        // Context and item id come from the task that opened the dialog. ResultCallback later
        // reaches the dialog and the caller's listener through this object.
        ExchangeApi.exchangeWithCallback(showDialogTask.context, showDialogTask.propsId, cdKey, new ResultCallback(this, cdKey));
    }

    @Override
    public void onCancel() {

    }
}
