/*
 * Shows a confirmation dialog with a message and two buttons, and reports which button was
 * pressed. The public constructors store an optional message, optional button labels and an
 * AlertCallback. onCreate inflates the layout, hides the system bars and fills in only the texts
 * that are non-empty. Both buttons share one click listener, which calls the callback and then
 * dismisses the dialog.
 */
package com.ue.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class AlertDialog extends Dialog {
    private String msgText;
    private String confirmText;
    private String cancelText;
    private AlertCallback mAlertCallback;
    private Context mContext;

    /**
     * Chains through the private theme constructor, so every public instance gets the fullscreen
     * no-title theme. The texts stay null here, so the layout's own message and labels are kept.
     */
    public AlertDialog(Context context, AlertCallback callback){
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        mAlertCallback = callback;
    }

    public AlertDialog(Context context, String msgText, AlertCallback callback) {
        this(context, callback);
        this.msgText = msgText;
    }

    public AlertDialog(Context context, String msgText, String confirmText, String cancelText, AlertCallback callback) {
        this(context, callback);
        this.msgText = msgText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * Skips the theme and the callback, so a dialog made here can only dismiss when a button is
     * pressed.
     */
    protected AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background lets the layout's own shape show instead of the theme's
        // window frame, and the bars are hidden before the content is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setImmersiveMode();
        }
        setContentView(R.layout.dialog_alert_confirm);

        findViewById(R.id.btn_alert_confirm).setOnClickListener(mClickListener);
        findViewById(R.id.btn_alert_cancel).setOnClickListener(mClickListener);

        // A null or empty text leaves the layout's default. The scrolling movement method lets a
        // message longer than the view scroll inside it.
        if (!TextUtils.isEmpty(msgText)) {
            TextView tvDesc = findViewById(R.id.btn_alert_desc);
            tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvDesc.setText(msgText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            ((TextView) findViewById(R.id.btn_alert_confirm)).setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            ((TextView) findViewById(R.id.btn_alert_cancel)).setText(cancelText);
        }
    }

    private void setImmersiveMode() {
        if (getWindow() != null) {
            // Before KitKat the immersive flag is not available, so only the bars are hidden. From
            // KitKat on, the layout flags lay content out as if the bars were hidden, so it does
            // not jump when they reappear.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            // From P on, the window may also draw into the display cutout area. The flag is OR-ed
            // into the existing mode, and the params are written back with setAttributes.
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
            // The callback runs before dismiss, and a null callback still lets either button close
            // the dialog.
            if (id == R.id.btn_alert_confirm) {
                if (mAlertCallback != null) {
                    mAlertCallback.onConfirm();
                }
                dismiss();
            } else if (id == R.id.btn_alert_cancel) {
                if (mAlertCallback != null) {
                    mAlertCallback.onCancel();
                }
                dismiss();
            }
        }
    };

    public interface AlertCallback {
        void onConfirm();
        void onCancel();
    }
}
