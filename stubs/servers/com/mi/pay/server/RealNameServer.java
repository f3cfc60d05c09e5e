/*
 * Stand-in for the real-name (anti-addiction) check server that miServerUtil.getAdultCode asks, which
 * can't be had here. It runs on 127.0.0.1 and keeps the accounts a test adds (uid, session of the
 * login, birthday from the real-name record, null when the player has none). For a POST of appId,
 * session, uid and their HmacSHA1 signature under the app key it answers {"code": n}: 401 bad app or
 * signature, 403 unknown uid or session, 406 no real-name record, 407 adult or minor in play time,
 * 408 minor outside play time (minors play Friday to Sunday, 20:00 to 21:00, by the given clock).
 */
package com.mi.pay.server;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RealNameServer implements AutoCloseable {
    private final String appId;
    private final String appKey;
    private final Clock clock;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, LocalDate> birthdays = new HashMap<>();
    private final HttpServer server;

    public RealNameServer(String appId, String appKey, Clock clock) throws Exception {
        this.appId = appId;
        this.appKey = appKey;
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"code\":" + check(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void addAccount(String uid, String session, LocalDate birthday) {
        sessions.put(uid, session);
        birthdays.put(uid, birthday);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized int check(String form) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String signature = params.remove("signature");
        StringJoiner signed = new StringJoiner("&");
        params.forEach((k, v) -> signed.add(k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)));
        if (!appId.equals(params.get("appId")) || !sign(signed.toString()).equals(signature)) return 401;
        String uid = params.get("uid");
        if (uid == null || !sessions.containsKey(uid) || !sessions.get(uid).equals(params.get("session"))) return 403;
        LocalDate birthday = birthdays.get(uid);
        if (birthday == null) return 406;
        LocalDateTime now = LocalDateTime.now(clock);
        if (!birthday.plusYears(18).isAfter(now.toLocalDate())) return 407;
        DayOfWeek day = now.getDayOfWeek();
        boolean playDay = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
        return playDay && now.getHour() == 20 ? 407 : 408;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
