/*
 * Static entry points for redeeming a key for a props item, each forwarding to the ExchangeManager
 * singleton. exchange and startExchange take no callback and call redeemSilently and redeemDirect,
 * while exchangeWithCallback hands its callback to redeem.
 */
package app.exchange;

import android.app.Application;
import android.content.Context;

import app.exchange2.ExchangeManager;
import com.hx.link.inter.ExchangeCallback;

public class ExchangeApi {

    public static void init(Application application, String productId) {
        ExchangeManager.getInstance().init(application, productId);
    }

    public static void exchange(Context context, String propsId, String cdKey) {
        ExchangeManager.getInstance().redeemSilently(context, propsId, cdKey);
    }

    public static void setPrivacyAgreed(Context context, boolean agree){
        ExchangeManager.getInstance().setPrivacyAgreed(context, agree);
    }

    public static void exchangeWithCallback(Context context, String propsId, String cdKey, ExchangeCallback callback) {
        ExchangeManager.getInstance().redeem(context, propsId, cdKey, callback);
    }

    public static void startExchange(Context context, String propsId, String cdKey) {
        ExchangeManager.getInstance().redeemDirect(context, propsId, cdKey);
    }
}
