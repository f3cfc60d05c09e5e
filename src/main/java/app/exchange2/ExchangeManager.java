/*
 * Acts as the single entry point for redeeming CD keys through a lazily created singleton. init
 * runs once: it records the product id, loads the saved privacy consent into CdKeyRequestFactory,
 * and starts IdentityManager and HttpRequestHelper. Each redeem method builds an ExchangeParams
 * from that product id, a props id and a key, sets exchangeType to 1, 2 or 3, and hands it to
 * CdKeyExchanger. Only redeem and redeemWith pass a caller's callback; the other two pass null.
 */
package app.exchange2;

import app.exchange.core.CdKeyExchanger;
import app.device.CdKeyRequestFactory;
import app.device.IdentityManager;
import app.device.PrivacyPrefs;
import app.exchange.model.ExchangeParams;
import app.util.Logger;

import android.app.Application;
import android.content.Context;

import com.hx.gs.lib.StringFog;
import com.hx.http.HttpRequestHelper;
import com.hx.link.inter.ExchangeCallback;

/***
 *
 * 对外的使用层
 */
public class ExchangeManager {

    /**
     * Stays empty until init runs, so requests built before then carry an empty product id.
     */
    private String productId="";



    /**
     * The holder class is loaded on the first getInstance call, which creates the instance then.
     */
    private static class InstanceHolder {
        private static final ExchangeManager INSTANCE = new ExchangeManager();
    }

    public static ExchangeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private ExchangeManager() {
    }

    boolean initialized = false;

    /**
     * Calls after the first return at once, so a later product id is ignored.
     */
    public void init(final Application app, String productid) {
        if (initialized) return;
        initialized = true;
        productId=productid;
        //加载隐私状态
        PrivacyPrefs.loadPermit(app);
        CdKeyRequestFactory.getInstance().setPrivacyAgreed(PrivacyPrefs.isPermitted());
        IdentityManager.getInstance().init(app);
        HttpRequestHelper.getInstance().init(app, true);
    }

    /**
     * Updates the live flag and also saves it, so the next init reloads this choice.
     */
    public void setPrivacyAgreed(Context context, boolean agreed) {
        CdKeyRequestFactory.getInstance().setPrivacyAgreed(agreed);
        PrivacyPrefs.savePermit(context, agreed);
    }

    public void redeem(Context context, String propsId, String cdKey, ExchangeCallback callback) {
        ExchangeParams params = new ExchangeParams();
        params.productId = productId;
        params.cdKey = cdKey;
        params.propsId = propsId;
        redeemWith(context, params, callback);
    }

    public void redeemWith(Context context, ExchangeParams params, ExchangeCallback callback) {
        if (!initialized) {
            Logger.verbose(StringFog.decrypt(""), StringFog.decrypt(""));
            return;
        }
        // Overwrites any exchangeType the caller set, so every request through this path uses type
        // 1.
        params.exchangeType=1;
        CdKeyExchanger.getInstance().exchange(context, params, callback);
    }

    public void redeemSilently(Context context, String propsId, String cdKey) {
        ExchangeParams params = new ExchangeParams();
        params.productId = productId;
        params.cdKey = cdKey;
        params.propsId = propsId;
        params.exchangeType=2;
        CdKeyExchanger.getInstance().exchange(context, params, null);
    }




    public void redeemDirect(Context context, String propsId,String cdkey) {
        ExchangeParams params = new ExchangeParams();
        params.productId = productId;
        params.cdKey = cdkey;
        params.propsId = propsId;
        params.exchangeType=3;
        CdKeyExchanger.getInstance().exchange(context, params, null);
    }


}
