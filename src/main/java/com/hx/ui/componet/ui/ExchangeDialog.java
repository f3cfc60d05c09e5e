/*
 * A full-screen dialog where the user types a code and either confirms or cancels, with the choice
 * reported through InputCallback. onCreate inflates the layout, applies the optional title and
 * button texts passed to the constructors, and attaches a watcher. The watcher strips pattern
 * matches from the input and closes the keyboard on a newline. Confirming a non-empty code hands
 * it to the callback, then locks the dialog behind a loading overlay for 5 seconds, unlocking only
 * if it is still showing. Cancelling calls onCancel and dismisses. Delayed work and toasts go
 * through a main-looper handler.
 */
package com.hx.ui.componet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.gs.lib.R;
import com.hx.gs.lib.StringFog;
import com.hx.ui.base.dialog.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExchangeDialog extends BaseDialog {
    /**
     * Main-thread handler used for the 5-second unlock and for toasts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned once in the private constructor; used to hide the soft keyboard.
     */
    private final InputMethodManager inputMethodManager;
    /**
     * Set by the public constructors after delegation; used for string resources and toasts.
     */
    private Context context;
    /**
     * Optional texts; null or empty leaves the layout's own text in place.
     */
    private String confirmText;
    private String titleText;
    private String cancelText;
    private Button confirmButton;
    private Button cancelButton;
    private InputCallback callback;
    private EditText cdKeyInput;
    private FrameLayout loadingContainer;
    private CustomLoadingView loadingView;
    private FrameLayout exchangeContainer;
    /**
     * Routes the two button clicks by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_exchange_confirm) {
                submit();
            } else if (id == R.id.btn_exchange_cancel) {
                onCancelClicked();
            }
        }
    };

    /**
     * No callback is set here, so confirming still locks the dialog but reports nothing until
     * setCallback is called.
     */
    public ExchangeDialog(Context context) {
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
    }

    public ExchangeDialog(Context context, InputCallback callback) {
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.callback = callback;

    }

    /**
     * These fields are set after construction but before onCreate reads them, because a Dialog
     * runs onCreate when it is first shown or created.
     */
    public ExchangeDialog(Context context, String title, InputCallback callback) {
        this(context, callback);
        titleText = title;
    }

    public ExchangeDialog(Context context, String title, String confirm, String cancel, InputCallback callback) {
        this(context, callback);
        titleText = title;
        confirmText = confirm;
        cancelText = cancel;

    }

    /**
     * Every public constructor funnels here with a full-screen, no-title theme.
     */
    private ExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        inputMethodManager = (InputMethodManager) context.getSystemService(StringFog.decrypt(""));
    }

    @Override
    public void dismiss() {
        // Needs onCreate to have run, since loadingContainer is assigned there; hides the overlay
        // so a later show does not start in the loading state.
        loadingContainer.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口背景透明 遮罩层
        if (getWindow() != null) {
            // A transparent window background lets the layout's own mask show through.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setupWindow();
        }
        // All findViewById calls must come after setContentView.
        setContentView(R.layout.dialog_exchange_confirm);
        exchangeContainer = findViewById(R.id.exchange_container);
        loadingContainer = findViewById(R.id.loading_container);
        loadingView = findViewById(R.id.loading_view);
        confirmButton = findViewById(R.id.btn_exchange_confirm);
        cancelButton = findViewById(R.id.btn_exchange_cancel);

        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(titleText)) {
            TextView title = findViewById(R.id.btn_exchange_title);
            title.setMovementMethod(ScrollingMovementMethod.getInstance());
            title.setText(titleText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // Re-finds the confirm button as a TextView to set its label.
            TextView confirmTd = findViewById(R.id.btn_exchange_confirm);
            confirmTd.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancelTd = findViewById(R.id.btn_exchange_cancel);
            cancelTd.setText(cancelText);
        }
        cdKeyInput = findViewById(R.id.edt_exchange_cd_key);
        cdKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // setText below fires this watcher again. On that second pass the text already equals
            // its filtered form, so it does not loop.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editStr = cdKeyInput.getText().toString();
                Pattern pattern = Pattern.compile(StringFog.decrypt(""));
                Matcher matcher = pattern.matcher(editStr);
                // Removes every match of the pattern and then trims surrounding whitespace.
                String filtered = matcher.replaceAll("").trim();
                if (!editStr.equals(filtered)) {
                    cdKeyInput.setText(filtered);
                    // Moves the cursor to the end, since setText resets the selection.
                    cdKeyInput.setSelection(filtered.length());
                }

                // A newline in the text ends input by dropping focus and hiding the keyboard.
                if (s.toString().contains("\n")) {
                    cdKeyInput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(cdKeyInput.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submit() {
        // An empty code only shows a toast: no callback is made and nothing is locked.
        if (TextUtils.isEmpty(cdKeyInput.getText().toString())) {
            String msg = context.getResources().getString(R.string.d_exchange_error_key_alert);
            showToast(context, msg);
            return;
        }
        // The callback runs before the lock, and the lock happens whether or not a callback
        // exists.
        if (callback != null) callback.onConfirm(cdKeyInput.getText().toString());
        // Blocks back and outside-touch dismissal, both buttons and the input while the overlay
        // shows.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        confirmButton.setClickable(false);
        cancelButton.setClickable(false);
        cdKeyInput.setFocusable(false);
        cdKeyInput.setFocusableInTouchMode(false);
        cdKeyInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(cdKeyInput.getWindowToken(), 0);
        // The delayed runnable below undoes every lock step after a fixed 5000 ms, except
        // reopening the keyboard.
        loadingContainer.setVisibility(View.VISIBLE);
        // 5秒后恢复可操作状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the dialog was dismissed in the meantime, nothing is restored.
                if (isShowing()) {
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    confirmButton.setClickable(true);
                    cancelButton.setClickable(true);
                    cdKeyInput.setFocusable(true);
                    cdKeyInput.setFocusableInTouchMode(true);
                    loadingContainer.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    private void setupWindow() {
        // 沉浸模式，内容可延伸到刘海区域
        if (getWindow() == null) return;
        // Below KitKat it uses only the basic hide flags; from KitKat on it uses the immersive
        // set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    // 设置导航栏全屏
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            // 设置隐藏状态栏
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            // 设置隐藏导航栏
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            // 保持布局状态
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            // 设置沉浸式
                            View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // From Android P on, content may extend into the short-edge display cutout.
            lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Replaces the callback at any time; the next confirm or cancel uses the new one.
     */
    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    private void onCancelClicked() {
        if (callback != null) {
            // onCancel runs before the dialog is dismissed.
            callback.onCancel();
        }
        dismiss(); // 立即销毁对话框
    }

    /**
     * Posts to the main thread so it works from any thread; the toast sits 100 px above the
     * bottom.
     */
    private void showToast(Context context, String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 100);
                toast.show();
            }
        });
    }

    public interface InputCallback {
        /**
         * Receives the input text after filtering and trimming.
         */
        void onConfirm(String cdKey);
        void onCancel();
    }
}
