/*
 * Connects the native game layer to the Android SDKs: the game calls public methods such as
 * PayMoney, Advertising and InputActivation, and results go back through the static native onC
 * callbacks. The instance from getInstance must get initialize(activity) before any method that
 * reads mActivity, because those methods dereference it without a null check. Purchase state
 * (payId, payprice, propsname) is written by PayMoney and read later by doPay and its result
 * callback. Several callbacks to the native side are posted to mHandler so that they run on the
 * main thread.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.hx.ui.ExchangeUI;
import com.hx.ui.inter.ExchangeUIListener;
import com.mi.pay.bean.PayInfo;
import com.mi.pay.miClass;
import com.mi.pay.payCallback;
import com.mi.pay.payResult;
import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.api.AdPack;
import com.ue.ad.lib.api.AdResult;
import com.um.counter.umengPack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class SDKHelper {
    /**
     * 日志的TAG
     */
    private static final String LOGTAG = StringFog.decrypt("");

    /**
     * 单例锁
     */
    private static final byte[] mLock = new byte[0];
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    String gameobject = "";
    String methodname = "";

    /**
     * Written by PayMoney and read by doPay and by the payment callback when it fires, so they
     * hold the values from the most recent PayMoney call; a payprice of 1 means no price was
     * found.
     */
    String payId = "";
    int payprice = 1;
    String propsname = "";
    /**
     * Filled with the key returned by a successful redeem in showRedeemDialog.
     */
    String cdKey = "";

    private static SDKHelper smInstance;  // 实例
    private WeakReferenceActivity mActivity;// Activity的弱引用
    public boolean isGamesirGamePad = false;

    /**
     * 单例
     */
    public static SDKHelper getInstance() {
        // Lazy creation under mLock, so concurrent first calls from different threads still share
        // one instance.
        synchronized (mLock) {
            if (smInstance == null) {
                smInstance = new SDKHelper();
            }
            return (smInstance);
        }
    }

    /**
     * Unity回调函数
     * 登录检测
     */
    public static native void onCLoginResult(boolean isSuccess);

    /**
     * 登出
     */
    public static native void onCLoginOutResult(boolean isSuccess);

    /**
     * (充值)购买完成回调
     */
    public static native void onCPayResult(String itemId);

    /**
     * 领取(支持领取验证码)
     */
    public static native void onCGetActivationData(String data);

    /**
     * 广告结果回调
     */
    public static native void onCAdvertisingResult(String result);

    /**
     * 时间结构体
     */
    public static native void onCTimeStructResult(String data);

    /**
     * 设置客服按钮内容
     */
    public static native void onCSetKefuContent(String content);

    /**
     * 设置充值按钮
     */
    public static native void onCSetPayButton(String content);

    /**
     * 通知Unity各功能的显示开关
     */
    public static native void onCReceiveMessages(String where);

    /**
     * 游戏内分享(回调)
     */
    public static native void onCShareResultResult(boolean isSuccess);

    /**
     * These native callbacks carry controller input; SDKHelper itself never calls them.
     */
    public static native void onCKeyEvent(int deviceId, int keyCode, boolean isDown);

    public static native void onCAxisEvent(int deviceId, float lx, float ly, float rx, float ry, float hatx, float haty, float l2, float l3, float r2, float r3, float dx, float dy);

    /**
     * 游戏初始化方法。
     */
    public void initialize(Activity activity) {
        // 维护Activity的弱引用
        mActivity = new WeakReferenceActivity(activity);
        initSDK();
    }

    /**
     * 初始化SDK
     * 此SDK不需要初始化
     */
    private void initSDK() {

    }

    /**
     * Unity调用(登录)
     */
    public void Login(final String str) {
        // Reports success to the native side at once; no account check is made here.
        onCLoginResult(true);
    }

    /**
     * 分享 Unity调用
     */
    public void ShareGame() {
    }

    /**
     * 更多游戏 Unity调用
     */
    public void MoreGame() {
    }

    /**
     * Unity调用，向Unity下发各项配置
     */

    public void GetFromServer() {
        // Of these five steps, only getShowFromServer sends data back, through onCReceiveMessages.
        getKefuContentFromServer();
        getPayButtonFromServer();
        getTimeStructFromServer();
        getShowFromServer();
        PayCheck();
    }

    /**
     * Requires initialize to have run; exit receives the current Activity, which is null once it
     * has been collected.
     */
    public void LoginOut() {
        //调用小米退出
        miClass.exit(mActivity.getRealActivity());
    }

    private void exitGame() {
        onCLoginOutResult(true);
    }

    /**
     * Unity调用(支付-真实支付)
     */
    public void PayMoney(final String str) {
        // The input must split into exactly two fields. Only the first field, the item id, is
        // used, and any other field count does nothing.
        String[] itemstrs = str.split(StringFog.decrypt(""));
        if (itemstrs.length == 2) {
            payId = itemstrs[0];

            // Example: an id missing from the Constants tables gives a price of 1 and an empty
            // name. The analytics event is still sent, but the check below skips the payment.
            payprice = Constants.getPrice(payId);
            propsname = Constants.getPropsName(payId);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringFog.decrypt(""), StringFog.decrypt(""));
            map.put(StringFog.decrypt(""), propsname);
            umengPack.onEvent(mActivity.getRealActivity(),StringFog.decrypt(""),map);

            // doPay is run on the Activity's UI thread through runOnUiThread.
            if(!TextUtils.isEmpty(payId) && payprice != 1) {
                mActivity.getRealActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doPay();
                    }
                });
            }

        }
    }

    private void doPay() {
        // Set to 1 when the item name equals one fixed decoded name and 0 otherwise; it is passed
        // as the last setProps argument.
        int isCustomText = 0;
        if(StringFog.decrypt("").equals(propsname)) {
            isCustomText = 1;
        }
        // The product id is the package name, then a decoded separator, then payId; the price and
        // name come from the Constants lookups made in PayMoney.
        miClass.pay(new PayInfo(mActivity.getRealActivity())
                .setProps(mActivity.getRealActivity().getPackageName() + StringFog.decrypt("") +payId,payprice,propsname,isCustomText)
                .setUnityParameter(payId,gameobject,methodname)
                .setMiPayType(1)
                .setPayCallback(new payCallback() {
                    @Override
                    public void result(payResult result, String id, String parameter, String method) {
                        // Only SUCCESS is handled: it notifies the native side, logs an analytics
                        // event, records the purchase with AdPack and shows a toast. Any other
                        // result is ignored, so the game gets no failure callback.
                        if(payResult.SUCCESS == result) {
                            PayResult(payId);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(StringFog.decrypt(""), StringFog.decrypt(""));
                            map.put(StringFog.decrypt(""), propsname);
                            umengPack.onEvent(mActivity.getRealActivity(),StringFog.decrypt(""),map);

                            AdPack.payRecord(mActivity.getRealActivity(),payId);
                            Toast.makeText(mActivity.getRealActivity(),StringFog.decrypt(""),Toast.LENGTH_SHORT).show();
                        }
                    }
                })
        );
    }

    /**
     * 支付成功
     */
    public void PayResult(final String itemId) {
        //在主线程回调Unity
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread through mHandler; the item id follows a fixed decoded
                // prefix.
                onCPayResult(StringFog.decrypt("") + itemId);
            }
        });

    }

    /**
     * 购买数据回传（当前不上报）
     *
     * @param orderId     订单编号
     * @param itemId      商品ID
     * @param amount      充值金额
     * @param paymentType 支付方式
     */
    private void submitToDataEye(String orderId, String itemId,
                                 float amount, String paymentType) {
        StringFog.decrypt("");
    }

    /**
     * 查询商品合法性
     */
    public void PayChange(String str) {
    }

    public void PayCheck() {
    }

    /**
     * Unity调用(兑换码)
     */
    public void InputActivation() {
        showRedeemDialog();
    }

    /**
     * 激活结果，失败时提示
     */
    public void SendActivationResult(String str) {
        // Only the first field is checked: if it differs from the expected decoded value, a
        // failure toast is shown, and otherwise nothing happens.
        String[] strs = str.split(StringFog.decrypt(""));

        if (!strs[0].equals(StringFog.decrypt(""))) {
            showToast(mActivity.getRealActivity(), StringFog.decrypt(""), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 时间
     */
    private void getTimeStructFromServer() {
    }

    /**
     * 客服
     */
    private void getKefuContentFromServer() {
    }

    /**
     * 充值列表
     */
    private void getPayButtonFromServer() {
    }

    /**
     * 发给Unity 能显示的UI
     */
    private void getShowFromServer() {
        // Sends seven messages in a fixed order; the first carries the ad flag and the last
        // carries the hotline flag. canShowAd and canShowHotline both return false, so the first
        // message takes its second suffix and the last gets an empty one.
        onCReceiveMessages(StringFog.decrypt("") + (canShowAd() ? StringFog.decrypt("") : StringFog.decrypt("")));
        onCReceiveMessages(StringFog.decrypt(""));
        onCReceiveMessages(StringFog.decrypt(""));
        onCReceiveMessages(StringFog.decrypt(""));
        onCReceiveMessages(StringFog.decrypt(""));
        onCReceiveMessages(StringFog.decrypt(""));
        onCReceiveMessages(StringFog.decrypt("") + (canShowHotline() ? StringFog.decrypt("") : ""));
    }

    private void ShowToast(final String str) {
    }

    /**
     * 玩家数据变动 Unity调用
     */
    public void PlayerDataChange(final String str) {
    }

    /**
     * 游戏关卡 Unity调用
     */
    public void CheckPointChange(final String str) {
    }

    /**
     * 金币变动 Unity调用
     */
    public void GoldChange(final String str) {
    }

    /**
     * 物品变动 Unity调用
     */
    public void ItemChange(final String str) {
    }

    /**
     * 领取(支持领取验证码) 此函数调用 onCGetActivationData()
     */
    private void showRedeemDialog() {
        ExchangeUI.exchange(mActivity.getRealActivity(), StringFog.decrypt(""), new ExchangeUIListener() {
            @Override
            public void onSuccess(String exchangeId, String cdKey) {
                // Stored on the getInstance object rather than on the listener's outer instance;
                // for the singleton these are the same object.
                SDKHelper.getInstance().cdKey = cdKey;

                // The native side receives a generated code, not the cdKey; the exchangeId goes
                // only to analytics.
                onCGetActivationData(getActivationCode());
                showToast(mActivity.getRealActivity(), StringFog.decrypt(""), Toast.LENGTH_SHORT);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringFog.decrypt(""), StringFog.decrypt(""));
                map.put(StringFog.decrypt(""), exchangeId);
                umengPack.onEvent(mActivity.getRealActivity(),StringFog.decrypt(""),map);


            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The library's failure message is appended to a fixed decoded prefix; errorCode
                // is not shown.
                showToast(mActivity.getRealActivity(), StringFog.decrypt("")+message, Toast.LENGTH_SHORT);
            }
        });


    }

    /**
     * 生成传给Unity的激活码
     */
    private String getActivationCode() {
        // Fixed decoded pieces are followed by a random UUID, so two calls give different codes
        // even for the same redeem key.
        String uuid = UUID.randomUUID().toString();
        String code = StringFog.decrypt("");
        code += StringFog.decrypt("");
        code += StringFog.decrypt("");
        code += StringFog.decrypt("") + uuid;
        return code;
    }

    private void charge(final String itemId, final float price) {
        submitToDataEye(generateOrderId(), itemId, price, StringFog.decrypt(""));
        // Unlike PayResult, this calls onCPayResult on the caller's thread instead of posting to
        // mHandler.
        onCPayResult(StringFog.decrypt("") + itemId);
    }

    /**
     * Unity调用，展示广告
     */
    public void Advertising(final String str) {
        Log.i(LOGTAG, StringFog.decrypt("") + str);
        final String []strs = str.split(StringFog.decrypt(""));
        // Example: the fields "a" and "2" send "a" to showInsert, while a single field, or "1" as
        // the second field, plays a rewarded video instead. A non-numeric second field makes
        // parseInt throw NumberFormatException out of this method.
        if (strs.length >= 2 && Integer.parseInt(strs[1]) == 2) {
            showInsert(strs[0]);
        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    AdPack.showRewardVideo(mActivity.getRealActivity(),new AdCallback() {
                        @Override
                        public void result(AdResult result, String s) {
                            if(AdResult.REWARD == result) {
                                // On REWARD, the whole original request string is sent back after
                                // a prefix. ERROR shows a toast, and any other result is ignored.
                                onCAdvertisingResult(StringFog.decrypt("") + str);
                            } else if(AdResult.ERROR == result) {
                                Toast.makeText(mActivity.getRealActivity(),StringFog.decrypt(""),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 展示插屏广告
     */
    private void showInsert(final String str) {
        if (!TextUtils.isEmpty(str)) {
            // This first marker stops everything, even if other markers are also present.
            if (str.contains(StringFog.decrypt(""))) {
                return;
            } else if (str.contains(StringFog.decrypt(""))
                    || str.contains(StringFog.decrypt(""))
                    || str.contains(StringFog.decrypt(""))
                    || str.contains((StringFog.decrypt("")))) {
                // Any of four other markers shows a native interstitial after a 1000 ms delay, and
                // its result is ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdPack.showNativeInterstitial(mActivity.getRealActivity(),new AdCallback() {
                            @Override
                            public void result(AdResult result, String s) {
                            }
                        });
                    }
                },1000L);
            }
            if (str.contains(StringFog.decrypt(""))) {
                if (canShowAd() && mActivity.getRealActivity() != null) {

                    mHandler.post(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(mActivity.getRealActivity(), StringFog.decrypt(""), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.show();
                        }
                    });

                }
            }
        }


    }

    /**
     * 判断是否显示广告
     */
    static boolean canShowAd() {
        return false;
    }

    /**
     * 判断是否显示客服电话
     */
    private static boolean canShowHotline() {

        return false;
    }


    /**
     * Posting to mHandler lets callers on any thread show a toast; the Context is captured and
     * used later on the main thread.
     */
    private void showToast(final Context c, final CharSequence msg, final int duration) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(c, msg, duration).show();
            }
        });
    }

    /**
     * 生成订单号
     */
    private String generateOrderId() {
        String id = "";
        Random r = new Random();
        // Example: a 13-digit time plus a 7-digit random number (100000 to 9099999) makes 20
        // characters, which are cut to 16, keeping only the first three random digits. A 6-digit
        // random value makes 19 characters, which are also cut to 16.
        id += System.currentTimeMillis();
        id += (r.nextInt(9000000) + 100000);
        if (id.length() >= 16) {
            id = id.substring(0, 16);
        }
        return id;
    }


    /**
     * Holds the Activity weakly, so the long-lived singleton does not keep it from being
     * collected.
     */
    public static class WeakReferenceActivity {

        private WeakReference<Activity> mWeakActivity;

        WeakReferenceActivity(Activity activity) {
            mWeakActivity = new WeakReference<Activity>(activity);
        }

        Activity getRealActivity() {
            // Returns null after collection. Only showInsert checks this result for null, and only
            // before its toast.
            return mWeakActivity.get();
        }
    }
}
