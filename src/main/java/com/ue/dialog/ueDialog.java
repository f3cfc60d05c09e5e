/*
 * Static helpers that show exit, payment and alert dialogs for an activity. Each helper posts the
 * dialog's creation and show to a Handler on the main looper. The dialog is therefore built on the
 * UI thread whatever thread calls, and the call returns before the dialog appears.
 */
package com.ue.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ue.dialog.lib.AlertDialog;
import com.ue.dialog.lib.ExitDialog;
import com.ue.dialog.lib.PayDialog;

public class ueDialog {
    /**
     * Bound to the main looper once when the class loads, so every posted Runnable runs on the UI
     * thread.
     */
    private static Handler dialogHandler = new Handler(Looper.getMainLooper());

    public static void exit(final Activity activity, final ExitDialog.ExitCallback callback) {
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                ExitDialog exitDialog = new ExitDialog(activity, callback);
                // Touching outside cancels the exit dialog, as it does for both alert variants.
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.show();
            }
        });
    }

    public static void pay(final Activity activity, final int priceFee, final String propsName, final PayDialog.OnPayClickListener onPayClickListener) {
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                PayDialog payDialog = new PayDialog(activity);
                // priceFee is in hundredths of the displayed amount, so 650 becomes 6.5, and all
                // three payment options are switched on.
                payDialog.setData(priceFee / 100.0, propsName).haveWXPay(true).haveAliPay(true).haveQQPay(true).setListener(onPayClickListener);
                payDialog.show();
            }
        });
    }

    public static void alert(final Activity activity, final String msgText, final AlertDialog.AlertCallback callback) {
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog(activity, msgText, callback);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });
    }

    public static void alert(final Activity activity, final String msgText, final String confirmText, final String cancelText, final AlertDialog.AlertCallback callback) {
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog(activity, msgText, confirmText, cancelText, callback);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });
    }

}
