/*
 * Asks whether to give up a payment after the pay sheet was cancelled. Giving up only dismisses
 * this dialog. Continuing shows the PayDialog passed to the constructor again, and its own show
 * rebuilds its views and selection.
 */
package com.ue.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class QuitDialog extends Dialog implements View.OnClickListener {

    private PayDialog payDialog;
    private TextView tvTitle;
    private Button btnCancel, btnConfirm;

    /**
     * Uses the platform dialog theme through the private constructor. With a null payDialog,
     * continuing only closes this dialog.
     */
    public QuitDialog(Context context, PayDialog payDialog) {
        this(context, android.R.style.Theme_Dialog);
        this.payDialog = payDialog;
    }
    private QuitDialog(Context context) {
        super(context);
    }

    private QuitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ue_quit_dialog_center);

        tvTitle = findViewById(R.id.tvTitle);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setImmersiveMode();
        }
        // Set during onCreate, which the first show runs; show calls
        // setCanceledOnTouchOutside(true) after that.
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // The texts are set after super.show because the views are found in onCreate, which the
        // first show runs; before that the fields are null.
        super.show();
        this.setCanceledOnTouchOutside(true);
        this.tvTitle.setText("支付尚未完成,要放弃支付吗?");
        this.btnCancel.setText("继续支付");
        this.btnConfirm.setText("放弃支付");
    }

    @Override
    public void onClick(View v) {
        // Giving up closes only this dialog. The pay sheet was dismissed before this dialog was
        // shown, and no listener is told.
        if (v.getId() == R.id.btnConfirm) { // 确定，放弃支付
            this.dismiss();
        }
        if (v.getId() == R.id.btnCancel) { // 取消，继续支付
            // The pay sheet is shown again before this dialog is dismissed.
            if (this.payDialog != null) {
                this.payDialog.show();
            }
            this.dismiss();
        }
    }

    private void setImmersiveMode() {
        if (getWindow() != null) {
            // Hides the bars the same way as the other dialogs: plain hiding before KitKat,
            // immersive layout flags from KitKat, and cutout drawing from P.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //允许使用齐刘海
                getWindow().setAttributes(lp);
            }
        }
    }
}
