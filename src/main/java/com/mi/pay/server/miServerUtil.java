/*
 * Asks a remote service for a user's status code with a signed form POST. The form string is both
 * the HMAC input and the request body, so the server checks the same encoded text that was signed.
 * Every failure, and a reply without a code field, ends as -1. The call blocks for up to 3 seconds
 * to connect and 3 to read; on Android's main thread, the network call throws and -1 is returned.
 */
package com.mi.pay.server;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 向实名认证服务查询登录用户的防沉迷状态。
 * 请求: POST url, 表单 appId, session, uid, signature (以 appKey 做 HmacSHA1 的 "appId=..&session=..&uid=..")
 * 应答: {"code": 407} 可继续游戏, 408 未成年人非游戏时间, 其它 未完成实名认证; 请求失败返回 -1
 */
public class miServerUtil {
    private final String appId;
    private final String appKey;
    private final String url;

    public miServerUtil(String appId, String appKey, String url) {
        this.appId = appId;
        this.appKey = appKey;
        this.url = url;
    }

    public int getAdultCode(String uid, String session) {
        try {
            // Values are URL-encoded before signing, so the signature covers the encoded form, in
            // the fixed order appId, session, uid. A null value is sent as empty.
            String params = "appId=" + enc(appId) + "&session=" + enc(session) + "&uid=" + enc(uid);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sign = new StringBuilder();
            // Each MAC byte becomes two lowercase hex digits; %02x treats the byte as unsigned, so
            // -1 becomes "ff". The 20-byte HmacSHA1 output gives 40 characters.
            for (byte b : mac.doFinal(params.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write((params + "&signature=" + sign).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A 4xx or 5xx status makes getInputStream throw, which lands in the catch.
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // Non-JSON text throws here; a missing code field gives -1 without an exception.
            return new JSONObject(body.toString("UTF-8")).optInt("code", -1);
        } catch (Exception e) {
            Log.v("ueLog", "getAdultCode error:" + e);
            return -1;
        }
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
