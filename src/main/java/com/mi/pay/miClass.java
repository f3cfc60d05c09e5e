/*
 * Static bridge between a game and the game center SDK's MiCommplatform, covering login, payment,
 * exit and immersive display. pay(PayInfo) proceeds only after a successful MiLogin has set
 * MiLoginType; otherwise it starts a login and asks the player to pay again. Every payment builds
 * a MiBuyInfo and goes through payInMi, which turns the SDK result code into SUCCESS or FAIL on
 * the caller's callback. A successful login runs verifiedInfo on a background thread using the
 * miServerUtil built by initApp, so initApp must run first. UI work is posted to one shared
 * main-looper handler.
 */
package com.mi.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.mi.pay.bean.PayInfo;
import com.mi.pay.server.miServerUtil;
import com.ue.dialog.lib.AlertDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class miClass {

    /**
     * Shared main-thread handler for dialogs, toasts and delayed actions.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true on login code 0 and is never reset in this class; pay(PayInfo) checks it.
     */
    private static boolean MiLoginType;
    /**
     * Keeps repeated login failures from stacking dialogs; set before the dialog is posted and
     * cleared by the dialog's buttons.
     */
    public static boolean isConfirming = false;
    /**
     * Stays null until initApp; verifiedInfo dereferences it.
     */
    private static miServerUtil serverUtil;

    //初始化APP
    public static void initApp(Application application, String AppId, String AppKey) {
        // Uses an empty url for the server helper.
        initApp(application, AppId, AppKey, "");
    }

    public static void initApp(Application application, String AppId, String AppKey, String url) {
        serverUtil = new miServerUtil(AppId, AppKey, url);
    }

    /**
     * Makes the same SDK call as onUserAgreed.
     */
    public static void onMainActivityCreate(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public static void onUserAgreed(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }


    public static void onTerminate(Application application) {
    }

    //离开游戏
    public static void exit(final Activity activity) {
          // The SDK exit flow is started on the main thread.
          mHandler.post(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(activity,
                        new OnExitListner() {
                            @Override
                            public void onExit(int code) {   //code－游戏退出代码, 其中10001表示确定退出游戏的返回码。
                                // Any other code leaves the game running.
                                if (code == 10001) {
                                    // 游戏退出必须要关闭游戏进程
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Each call overwrites the request id with a fresh one, even when the payment is not sent.
     */
    public static void pay(final PayInfo payInfo) {
        // 创建一个新的订单ID
        payInfo.setRequestId(getNewRequestId());
        // 未登录时先登录
        if (MiLoginType) {
            // The logged-in path goes straight to the SDK payment.
            payWithWhat(payInfo, 0);
        } else {
            // Login and the toast start together; this payment is not retried after login, so the
            // player must pay again.
            MiLogin(payInfo.activity);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(payInfo.activity, "请登陆后再发起支付", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * miPayType 0 buys one unit of payId as a product code, and propsType changes only whether it
     * logs. miPayType 1 pays a free amount. Any other miPayType sends nothing and makes no
     * callback.
     */
    private static void payWithWhat(final PayInfo payInfo, int pindex) {
        if (payInfo.miPayType == 0) {
            if (payInfo.propsType == 1) {
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                miBuyInfo.setCpOrderId(payInfo.requestId);     //订单号
                miBuyInfo.setProductCode(payInfo.payId);   //商品编号

                miBuyInfo.setCount(1);
                payInMi(payInfo, miBuyInfo, pindex);
            } else {
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                miBuyInfo.setCpOrderId(payInfo.requestId);     //订单号
                miBuyInfo.setProductCode(payInfo.payId);   //商品编号
                Log.v("ueLog", "ProductCode:" + miBuyInfo.getProductCode());
                miBuyInfo.setCount(1);                //商品数量
                payInMi(payInfo, miBuyInfo, pindex);
            }
        } else if (payInfo.miPayType == 1) {
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(payInfo.requestId);     //订单号
            miBuyInfo.setCpUserInfo("ue_mi_pay");   //透传信息
            // Integer division, e.g. price 650 gives amount 6 and drops the remainder.
            miBuyInfo.setAmount(payInfo.price / 100);       //充值金额
            payInMi(payInfo, miBuyInfo, pindex);
        }
    }

    private static void payInMi(final PayInfo payInfo, MiBuyInfo miBuyInfo, int pindex) {
        // pindex does not reach the SDK call; only PayInfo and MiBuyInfo are used.
        MiCommplatform.getInstance().miUniPay(payInfo.activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Maps SDK codes: 0 reports SUCCESS, -18004 to -18006 report nothing, and -18003
                // and all other codes report FAIL.
                Log.v("ueLog", "pay result code:" + code);
                switch (code) {
                    case 0:
                        // 购买成功，可在此发货
                        payInfo.paycallback.result(
                                payResult.SUCCESS, payInfo.objectId, payInfo.gameObject, payInfo.methodName);
                        break;
                    // For these codes the caller gets no callback at all.
                    case -18006:
                    case -18005:
                    case -18004:
                        // 不回调
                        break;
                    case -18003:
                        payInfo.paycallback.result(
                                payResult.FAIL, payInfo.objectId, payInfo.gameObject, payInfo.methodName);
                        break;
                    default:
                        payInfo.paycallback.result(
                                payResult.FAIL, payInfo.objectId, payInfo.gameObject, payInfo.methodName);
                        break;
                }
            }
        });
    }

    /**
     * Builds an order id from the current time formatted by sdf and a random number, joined by the
     * format string below.
     */
    private static String getNewRequestId() {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.ENGLISH);
        SecureRandom secureRandom = new SecureRandom();
        // nextInt() % 1000 lies in -999..999, and the sign flip maps it to 0..999, e.g. -1234567
        // gives -567, then 567.
        int randomNum = secureRandom.nextInt() % 1000;
        if (randomNum < 0) {
            randomNum = -randomNum;
        }

        String date = sdf.format(new Date());
        return String.format(Locale.ENGLISH, "", date, randomNum);
    }

    /**
     * Runs MiLogin on the main thread after delay milliseconds.
     */
    public static void MiLoginWithDelay(final Activity activity, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiLogin(activity);
            }
        }, delay);
    }

    public static void MiLogin(final Activity activity) {
        Log.v("ueLog", "MiLogin");
        // Codes -102 and -12 open the retry dialog, code 0 marks login and starts verification,
        // and any other code is ignored.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Log.v("ueLog", "MiLogin,code:" + code);
                switch (code) {
                    case -102:
                        //登录失败
                        Log.v("ueLog", "MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL");
                        loginConfirm(activity, "登陆失败，登陆成功后可正常游戏，请重新登陆");
                        break;
                    case -12:
                        //取消登录
                        loginConfirm(activity, "登陆取消，登陆成功后可正常游戏，请重新登陆");
                        break;
                    case 0:
                        // The flag is set before verification finishes, so pay works even while
                        // that check is still pending.
                        MiLoginType = true;
                        String uid = miAccountInfo.getUid();
                        String sessionId = miAccountInfo.getSessionId();
                        verifiedInfo(activity, uid, sessionId);
                        break;
                }
            }
        });
    }

    public static void loginConfirm(final Activity activity, final String msgText) {
        // Only one dialog at a time; calls while one is pending are dropped.
        if (isConfirming) return;
        Log.v("ueLog", "loginConfirm");
        isConfirming = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Confirm retries the login; cancel closes the activity and ends the process.
                AlertDialog alertDialog = new AlertDialog(activity, msgText, "", "", new AlertDialog.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        MiLogin(activity);
                        isConfirming = false;
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                        System.exit(0);
                        isConfirming = false;
                    }
                });
                // Neither back nor outside touches close it, so the player must pick a button.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                Log.v("ueLog", "alertDialog show");
            }
        });
    }

    /**
     * Uses a random UUID as the order id and objectId as the product code, and skips the
     * MiLoginType check.
     */
    public static void paywithId(Activity context, int coinNum, int paytype, final String objectId, final String gameObject, final String methodName, final payCallback paycallback) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());     //订单号
        miBuyInfo.setProductCode(objectId);   //商品编号
        miBuyInfo.setCount(1);                //商品数量
        // Wraps the Unity target and callback in a PayInfo so payInMi can report the result.
        payInMi(new PayInfo(context).setUnityParameter(objectId, gameObject, methodName).setPayCallback(paycallback), miBuyInfo, 0);
    }

    public static void payinmi(Activity context, int price, int paytype, final String objectId, final String gameObject, final String methodName, final payCallback paycallback) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());     //订单号
        miBuyInfo.setCpUserInfo("cpUserInfo");   //透传信息
        // Passes price as the amount unchanged, unlike payWithWhat, which divides by 100.
        miBuyInfo.setAmount(price);       //充值金额
        payInMi(new PayInfo(context).setUnityParameter(objectId, gameObject, methodName).setPayCallback(paycallback), miBuyInfo, 0);
    }

    public static void verifiedInfo(final Activity activity, final String userId, final String session) {
        // Runs the server call off the main thread and posts every UI reaction back to the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int verifiedCode = serverUtil.getAdultCode(userId, session);
                switch (verifiedCode) {
                    // 407 does nothing.
                    case 407:
                        break;
                    // 408 shows a notice, then closes the activity and ends the process 2800 ms
                    // later.
                    case 408:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "非未成年人游戏时间，游戏将在3秒内退出。", Toast.LENGTH_LONG).show();
                            }
                        });
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                                System.exit(0);
                            }
                        }, 2800);
                        break;
                    // Any other code, including server failures, only shows a notice.
                    default:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "用户未完成实名认证。为了您的游戏体验，请尽快完成实名认证。", Toast.LENGTH_LONG).show();
                            }
                        });
                        break;
                }
            }
        }).start();
    }

    public static void onDestroy() {
    }

    //隐藏Android系统底部的虚拟导航栏和上方的工具栏
    public static void setImmersiveMode(Activity activity) {
        // A null activity is ignored.
        if (activity == null) return;
        final View decorView = activity.getWindow().getDecorView();
        // Only API levels strictly between Honeycomb and KitKat get the basic hide flags;
        // Honeycomb and earlier get none.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Reapplies the full flag set whenever the system reports any other visibility value,
            // so the bars hide again after they appear.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            });
        }
        // From Android P on, the window may draw into the short-edge cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Posts a long toast 20 px above the bottom on the main thread.
     */
    private static void toast(final Context activity, final String msgText) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, msgText, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 20);
                toast.show();
            }
        });
    }

    /**
     * Forwards to payinmi, so price is used directly as the amount and login is not checked.
     */
    public static void pay(Activity activity, int price, int payType, String objectId, String gameObject, String methodName, payCallback callback) {
        payinmi(activity, price, payType, objectId, gameObject, methodName, callback);
    }

}
