/*
 * Redeems a key for a props item over HTTP and reports the outcome through an ExchangeCallback.
 * exchange builds the request via CdKeyRequestFactory, serialises it with Gson, validates it, then
 * posts it encrypted with CodecUtil; handleResponse decrypts, parses and maps the reply. Every
 * outcome, local or remote, passes through notifyResult and notifyCode. One shared instance is
 * used and it holds no mutable state.
 */
package app.exchange.core;

import app.device.CdKeyRequestFactory;
import app.exchange.model.ExchangeParams;
import app.util.CodecUtil;
import app.util.Logger;
import app.exchange.common.http.HttpUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hx.gs.lib.StringFog;
import com.hx.http.plugin.IHttpRequestPlugin;
import com.hx.link.asdk.req.ASCdKeyRequest;
import com.hx.link.asdk.resp.ASdkCdKeyResponse;
import com.hx.link.inter.ExchangeCallback;

public class CdKeyExchanger {

    private static final boolean DEBUG_ENABLED = true;

    private CdKeyExchanger() {

    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so the instance is
     * created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final CdKeyExchanger INSTANCE = new CdKeyExchanger();
    }

    public static CdKeyExchanger getInstance() {
        return CdKeyExchanger.SingletonHolder.INSTANCE;
    }

    public void exchange(final Context context, ExchangeParams params, final ExchangeCallback callback) {

        // 兑换网络请求
        ASCdKeyRequest request = CdKeyRequestFactory.getInstance().buildRequest(context, params);

        String req = new Gson().toJson(request);

        // Logging happens before validation, so requests with empty fields are logged too.
        if (DEBUG_ENABLED) {
            Logger.debug(StringFog.decrypt(""), StringFog.decrypt("") + req);
        }

        // A false result means the callback was already notified, so no request is sent.
        if (!validateRequest(request, callback)) {
            return;
        }

        HttpUtils.postRaw(StringFog.decrypt(""), CodecUtil.safeEncrypt(req), new IHttpRequestPlugin.Callback() {
            @Override
            public void onError(Throwable throwable) {
                notifyResult(callback, ExchangeCallback.ExchangeResult.NETWORK_ERROR);
                if (DEBUG_ENABLED) {
                    Logger.debug(StringFog.decrypt(""), StringFog.decrypt("") + throwable.toString());
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // handleResponse treats an empty decrypted body as FAILED.
                handleResponse(CodecUtil.safeDecrypt(responseBody), callback);
            }
        });
    }

    private void handleResponse(String data, ExchangeCallback callback) {

        if (DEBUG_ENABLED) {
            Logger.debug(StringFog.decrypt(""), StringFog.decrypt("") + data);
        }

        // With no callback there is no one to notify, so parsing is skipped after the debug log.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.FAILED);
            return;
        }
        ASdkCdKeyResponse result;
        try {
            result = new Gson().fromJson(data, ASdkCdKeyResponse.class);
        } catch (JsonParseException e) {
            // Malformed JSON becomes null and shares the FAILED path with a missing code.
            result = null;
        }
        if (result == null || result.getCode() == null) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.FAILED);
            return;
        }
        // Code 0 alone is not success: exchangeResult must also equal 1. Codes 7202 to 7205 map to
        // specific results; any other code is FAILED.
        if (result.getCode().intValue() == 0) {
            if (result.getExchangeResult() != null && result.getExchangeResult().intValue() == 1) {
                notifyResult(callback, ExchangeCallback.ExchangeResult.SUCCESS);
            } else {
                notifyResult(callback, ExchangeCallback.ExchangeResult.FAILED);
            }
        } else if (result.getCode().intValue() == 7202) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_PRODUCT_ID);
        } else if (result.getCode().intValue() == 7203) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_PROPS_ID);
        } else if (result.getCode().intValue() == 7204) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_CD_KEY);
        } else if (result.getCode().intValue() == 7205) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.REQUEST_REJECTED);
        } else {
            notifyResult(callback, ExchangeCallback.ExchangeResult.FAILED);
        }
    }

    /**
     * Checks product id, then props id, then key, reporting only the first empty one; a request
     * missing both props id and key yields INVALID_PROPS_ID. Null and empty count alike.
     */
    private boolean validateRequest(ASCdKeyRequest request, ExchangeCallback callback) {
        if (TextUtils.isEmpty(request.productId)) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_PRODUCT_ID);
            return false;
        }

        if (TextUtils.isEmpty(request.propsId)) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_PROPS_ID);
            return false;
        }

        if (TextUtils.isEmpty(request.cdKey)) {
            notifyResult(callback, ExchangeCallback.ExchangeResult.INVALID_CD_KEY);
            return false;
        }
        return true;
    }

    private void notifyResult(ExchangeCallback callback, ExchangeCallback.ExchangeResult result) {
        notifyCode(callback, result.getCode(), result.getMessage());
    }

    /**
     * Dispatches on the numeric code: only 1 calls onSuccess, any other calls onFailure with code
     * and message; a null callback is ignored.
     */
    private void notifyCode(final ExchangeCallback callback, final int resultCode, final String msg) {
        if (callback != null) {
            if (resultCode == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure(resultCode, msg);
            }
        }
    }
}
