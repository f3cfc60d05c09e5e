package com.hx.ui;

import android.content.Context;

import com.hx.ui.componet.ui.ExchangeDialog;
import com.hx.ui.inter.ExchangeUIListener;

/**
 * Posted to the main thread to build and show a redemption dialog. Back press and outside touches
 * can't dismiss it. Its buttons go to a listener that carries this task's context, item id and
 * result listener.
 */
final class ShowDialogTask implements Runnable {

    final Context context;
    final String propsId;
    final ExchangeUIListener listener;

    ShowDialogTask(final Context context, final String propsId, final ExchangeUIListener listener){
        this.context = context;
        this.propsId = propsId;
        this.listener = listener;
    }

    @Override
    public void run() {
        ExchangeDialog exchangeDialog = new ExchangeDialog(context);
        exchangeDialog.setCallback(new DialogConfirmListener(this, exchangeDialog));
        exchangeDialog.setCancelable(false);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.show();
    }
}
