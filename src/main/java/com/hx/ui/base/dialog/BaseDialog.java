/*
 * Dialog subclass that only exposes a protected themed constructor to subclasses.
 */
package com.hx.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
