/*
 * Shows an exit confirmation in a fullscreen-themed dialog and reports the choice through an
 * ExitCallback. It follows the same flow as the alert dialog, but the layout's texts are fixed.
 * onCreate inflates the layout, hides the system bars and wires both buttons to one listener,
 * which calls the callback and then dismisses the dialog.
 */
package com.ue.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class ExitDialog extends Dialog {
    private ExitCallback mExitCallback;
    private Context mContext;

    /**
     * Applies the fullscreen theme through the private constructor, then stores the callback that
     * the button listener uses.
     */
    public ExitDialog(Context context, ExitCallback callback){
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        mExitCallback = callback;
    }

    /**
     * Leaves the callback null, so either button only dismisses the dialog.
     */
    protected ExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background and bar hiding are applied before setContentView, and only
        // when the dialog has a window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setImmersiveMode();
        }
        setContentView(R.layout.dialog_exit_confirm);

        findViewById(R.id.btn_exit_confirm).setOnClickListener(mClickListener);
        findViewById(R.id.btn_exit_cancel).setOnClickListener(mClickListener);
    }

    private void setImmersiveMode() {
        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            // The cutout mode is OR-ed into the fetched params and written back with
            // setAttributes, since changing the fetched params alone does not update the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //允许使用齐刘海
                getWindow().setAttributes(lp);
            }
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Ids other than the two buttons are ignored, and a null callback still lets either
            // button close the dialog.
            if (id == R.id.btn_exit_confirm) {
                if (mExitCallback != null) {
                    mExitCallback.onExitConfirm();
                }
                dismiss();
            } else if (id == R.id.btn_exit_cancel) {
                if (mExitCallback != null) {
                    mExitCallback.onExitCancel();
                }
                dismiss();
            }
        }
    };

    public interface ExitCallback {
        void onExitConfirm();
        void onExitCancel();
    }
}
