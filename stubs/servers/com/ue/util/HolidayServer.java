/*
 * Stand-in for the holiday calendar service that HolidayCalendarUtil asks (its address is the
 * holiday.url setting, which the build points at 127.0.0.1:18930). For GET ...?t=yyyyMMdd&requestId=..
 * it answers from the date t alone: minors may play on Fridays, Saturdays and Sundays, 20:00 to 21:00
 * (GMT+8), so {"isHoliday":1|0, "isPlayTime":1|0, "startPlayTime":"20:00", "endPlayTime":"21:00",
 * "timestamp":<now in ms>, "holiday":[the play days of t's week]}; a missing or bad t gets 400.
 */
package com.ue.util;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.StringJoiner;

public class HolidayServer implements AutoCloseable {
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private final HttpServer server;

    /** Starts on the address of the holiday.url setting. */
    public HolidayServer() throws Exception {
        URI uri = URI.create(System.getProperty("holiday.url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            int code = 200;
            String body;
            try {
                body = answer(LocalDate.parse(param(exchange.getRequestURI().getRawQuery(), "t"), DAY));
            } catch (RuntimeException e) {
                code = 400;
                body = "{}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    private static boolean isPlayDay(LocalDate day) {
        DayOfWeek d = day.getDayOfWeek();
        return d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY;
    }

    private static String answer(LocalDate day) {
        int flag = isPlayDay(day) ? 1 : 0;
        StringJoiner holiday = new StringJoiner("\",\"", "[\"", "\"]");
        for (int i = DayOfWeek.FRIDAY.getValue(); i <= DayOfWeek.SUNDAY.getValue(); i++) {
            holiday.add(day.plusDays(i - day.getDayOfWeek().getValue()).format(DAY));
        }
        return "{\"isHoliday\":" + flag + ",\"isPlayTime\":" + flag
                + ",\"startPlayTime\":\"20:00\",\"endPlayTime\":\"21:00\",\"timestamp\":"
                + System.currentTimeMillis() + ",\"holiday\":" + holiday + "}";
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        throw new IllegalArgumentException("no " + name);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
