/*
 * Builds a title-less dialog on the given activity that the back key can't dismiss.
 */
package com.ue.privacy.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.ue.hipermission.R;

/**
 * 隐私政策提示弹框: the layout is set here, so its views can be looked up before show(). Only its
 * own buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because Android refuses a window feature once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ue_dialog_privacy);
        setCancelable(false);
    }
}
