/*
 * Holds channel identifiers and two item lookup tables, one mapping an item id to its display name
 * and one mapping it to its price. getPropsName and getPrice rebuild their table on every call and
 * read one key from it, so the tables keep no state between calls. A failed lookup is swallowed:
 * an unknown id gives an empty name or a price of 1, and SDKHelper.PayMoney treats a price of 1 as
 * a reason not to start a payment.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
    static final String channel = StringFog.decrypt("");
    public static final String PRIVACY_URL = StringFog.decrypt("");
    public static final String PRODUCT_ID = StringFog.decrypt("");
    /**
     * These values are non-final, so any reassignment must happen before MyApplication.onCreate
     * reads them to set up payment and analytics.
     */
    public static String MI_APP_ID = StringFog.decrypt("");
    public static String MI_APP_KEY = StringFog.decrypt("");
    public static String MI_APP_SECRET = StringFog.decrypt("");
    public static String umeng_key = StringFog.decrypt("");


    // 道具名称
    private static JSONObject proname() {
        // Built fresh on each call; each put pairs an item id with its display name, and
        // JSONObject.put replaces the earlier value if an id repeats.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));

            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
            jsonObject.put(StringFog.decrypt(""), StringFog.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // 道具价格
    private static JSONObject price() {
        // Uses the same item ids as the name table. No value here is 1, which keeps 1 free as
        // getPrice's not-found result; the values are passed unchanged to the payment call as the
        // item price.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringFog.decrypt(""), 1000);
            jsonObject.put(StringFog.decrypt(""), 1000);
            jsonObject.put(StringFog.decrypt(""), 600);
            jsonObject.put(StringFog.decrypt(""), 1200);
            jsonObject.put(StringFog.decrypt(""), 2000);
            jsonObject.put(StringFog.decrypt(""), 2500);
            jsonObject.put(StringFog.decrypt(""), 2000);
            jsonObject.put(StringFog.decrypt(""), 3000);
            jsonObject.put(StringFog.decrypt(""), 1500);
            jsonObject.put(StringFog.decrypt(""), 1000);
            jsonObject.put(StringFog.decrypt(""), 2000);
            jsonObject.put(StringFog.decrypt(""), 3000);
            jsonObject.put(StringFog.decrypt(""), 1000);
            jsonObject.put(StringFog.decrypt(""), 10);
            jsonObject.put(StringFog.decrypt(""), 1000);
            jsonObject.put(StringFog.decrypt(""), 3000);
            jsonObject.put(StringFog.decrypt(""), 1500);
            jsonObject.put(StringFog.decrypt(""), 2500);
            jsonObject.put(StringFog.decrypt(""), 1500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //获取相对应的道具名称
    public static String getPropsName(String id) {
        String propname = "";
        try {
            // JSONObject.get throws JSONException for a missing id, which leaves propname empty;
            // String.valueOf turns the stored value into text.
            propname = String.valueOf(proname().get(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return propname;
    }

    //获取相对应的道具价格
    public static int getPrice(String id) {
        // 1 marks a failed lookup: an id absent from the table makes get throw, the catch leaves
        // price at 1, and PayMoney then skips the payment. The cast unboxes the stored Integer.
        int price = 1;
        try {
            price = (int) price().get(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return price;
    }
}
