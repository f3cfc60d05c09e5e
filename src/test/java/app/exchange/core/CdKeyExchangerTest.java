/*
 * Tests CdKeyExchanger's input checks and, by reflection, how its private handleResponse turns a
 * response body into a callback. The callback writes each answer into results, as "1" for success
 * or "code message" for failure. failure builds the same form from an ExchangeResult, so expected
 * and actual values compare as strings. exchange clears results and reads the first entry, so it
 * relies on the callback being answered before exchange returns.
 */
package app.exchange.core;

import static org.junit.Assert.assertEquals;

import app.exchange.model.ExchangeParams;

import com.hx.link.inter.ExchangeCallback;
import com.hx.link.inter.ExchangeCallback.ExchangeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CdKeyExchangerTest {
    private final List<String> results = new ArrayList<>();
    private final ExchangeCallback callback = new ExchangeCallback() {
        public void onSuccess() { results.add("1"); }
        public void onFailure(int code, String msg) { results.add(code + " " + msg); }
    };

    private static String failure(ExchangeResult r) {
        return r.getCode() + " " + r.getMessage();
    }

    private String exchange(String productId, String propsId, String cdKey) {
        ExchangeParams p = new ExchangeParams();
        p.productId = productId;
        p.propsId = propsId;
        p.cdKey = cdKey;
        results.clear();
        CdKeyExchanger.getInstance().exchange(RuntimeEnvironment.getApplication(), p, callback);
        // If the callback has not answered yet, get(0) throws IndexOutOfBoundsException, which
        // fails the test at once rather than waiting.
        return results.get(0);
    }

    @Test
    public void validationThenHiddenAddressGivesNetworkError() {
        // An empty product id, a null props id and an empty key are each refused with their own
        // result before any request is made.
        assertEquals(failure(ExchangeResult.INVALID_PRODUCT_ID), exchange("", "props1", "KEY1"));
        assertEquals(failure(ExchangeResult.INVALID_PROPS_ID), exchange("p1", null, "KEY1"));
        assertEquals(failure(ExchangeResult.INVALID_CD_KEY), exchange("p1", "props1", ""));
        // the exchange address is a hidden string (""): the post fails before it leaves
        assertEquals(failure(ExchangeResult.NETWORK_ERROR), exchange("p1", "props1", "KEY1"));
    }

    @Test
    public void handleResponseMapsEachCode() throws Exception {
        // handleResponse is private, so it is looked up by its exact parameter types and opened
        // with setAccessible.
        Method handle = CdKeyExchanger.class.getDeclaredMethod("handleResponse", String.class, ExchangeCallback.class);
        handle.setAccessible(true);
        // Each pair is a body and its expected record. Only code 0 with exchangeResult 1 succeeds;
        // 7202 to 7205 map to their own results. An empty body, the text null, exchangeResult 0,
        // an unknown code such as 500 and a body without a code all give FAILED.
        String[][] cases = {
            {"", failure(ExchangeResult.FAILED)},
            {"null", failure(ExchangeResult.FAILED)},
            {"{\"code\":0,\"exchangeResult\":1}", "1"},
            {"{\"code\":0,\"exchangeResult\":0}", failure(ExchangeResult.FAILED)},
            {"{\"code\":7202}", failure(ExchangeResult.INVALID_PRODUCT_ID)},
            {"{\"code\":7203}", failure(ExchangeResult.INVALID_PROPS_ID)},
            {"{\"code\":7204}", failure(ExchangeResult.INVALID_CD_KEY)},
            {"{\"code\":7205}", failure(ExchangeResult.REQUEST_REJECTED)},
            {"{\"code\":500}", failure(ExchangeResult.FAILED)},
            {"{\"msg\":\"busy\"}", failure(ExchangeResult.FAILED)},
        };
        for (String[] c : cases) {
            results.clear();
            handle.invoke(CdKeyExchanger.getInstance(), c[0], callback);
            // The body is passed as the assertion message, so a failing case names its input.
            assertEquals(c[0], c[1], results.get(0));
        }
        results.clear();
        // With a null callback, even a success body must be handled without throwing and without
        // recording anything.
        handle.invoke(CdKeyExchanger.getInstance(), "{\"code\":0,\"exchangeResult\":1}", null);
        assertEquals(0, results.size());
    }
}
