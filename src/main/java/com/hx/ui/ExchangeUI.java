/*
 * Public entry point for redeeming codes. init and the privacy setting pass straight to the
 * exchange API. exchange opens an input dialog on the main thread, while the two claim methods
 * report a redemption made without the dialog.
 */
package com.hx.ui;

import app.exchange.ExchangeApi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hx.ui.inter.ExchangeUIListener;

public class ExchangeUI{


    /**
     * Handler bound to the main looper and shared by the UI classes. Showing the dialog and
     * delivering results are posted here, so both run on the UI thread whichever thread started
     * them.
     */
    static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application, String productId) {
        ExchangeApi.init(application, productId);
    }

    /**
     * 设置是否同意隐私协议
     * @param context 上下文
     * @param isPrivacyAgreed 是否同意隐私协议
     */
    public static void setPrivacyAgreed(Context context, boolean isPrivacyAgreed){
        ExchangeApi.setPrivacyAgreed(context, isPrivacyAgreed);
    }

    /**
     * Posting lets this be called from any thread; the dialog is built and shown later, inside
     * ShowDialogTask.
     */
    public static void exchange(Context context, String propsId, ExchangeUIListener listener) {
        // 弹窗兑换
        mHandler.post(new ShowDialogTask(context, propsId, listener));
    }

    /**
     * 免弹窗兑换成功
     */
    public static void claimPropsSuccess(Context context, String propsId, String cdKey){
        ExchangeApi.exchange(context, propsId, cdKey);
    }

    /**
     * 免弹窗兑换失败
     */
    public static void claimPropsFailure(Context context, String propsId, String cdKey){
        ExchangeApi.startExchange(context, propsId, cdKey);
    }
}
