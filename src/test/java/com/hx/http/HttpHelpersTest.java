/*
 * Tests the HTTP helpers against a local com.sun HttpServer on a free loopback port. Its /echo
 * path returns the request body, and /file serves FILE, with no body for HEAD. HttpRequestHelper
 * is set up with the Robolectric application before each test, and the server is stopped after it.
 * post blocks on a CompletableFuture for postRaw's answer, while the builder requests answer
 * through the main looper, so await idles that looper until the callback has written its marker.
 * The cookie test needs no server and drives MemoryCookieStore directly.
 */
package com.hx.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.exchange.common.http.HttpUtils;

import com.hx.http.builder.HeadBuilder;
import com.hx.http.callback.Callback;
import com.hx.http.callback.FileCallBack;
import com.hx.http.cookie.store.MemoryCookieStore;
import com.hx.http.plugin.IHttpRequestPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

    /**
     * 5000 zero bytes; only their length matters, and it is checked against the downloaded file's
     * size.
     */
    private static final byte[] FILE = new byte[5000];
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which base reads back, so the test can't clash with
        // a running service; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The length is declared before the body is written, so the client gets a fixed
            // Content-Length rather than chunked transfer.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.createContext("/file", exchange -> {
            // For HEAD, -1 tells HttpServer there is no body; declaring FILE.length would make it
            // wait for bytes that HEAD must not carry.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : FILE.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (!"HEAD".equals(exchange.getRequestMethod())) {
                    os.write(FILE);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Runs before every test because each Robolectric test gets a fresh application.
        HttpRequestHelper.getInstance().init(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String post(String url, String body) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        HttpUtils.postRaw(url, body, new IHttpRequestPlugin.Callback() {
            @Override
            public void onSuccess(String ret) {
                result.complete("ok " + ret);
            }

            @Override
            public void onError(Throwable throwable) {
                result.complete("error");
            }
        });
        // Waits at most 10 seconds; if neither callback is called, the TimeoutException fails the
        // test.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void postRawSendsTheBodyAndReportsErrors() throws Exception {
        assertEquals("ok raw-body", post(base + "/echo", "raw-body"));
        // The server answers 404 for a path it has no context for, and postRaw reports that
        // through onError. An empty url takes the same route instead of throwing.
        assertEquals("error", post(base + "/missing", "x"));
        assertEquals("error", post("", "x"));
    }

    /** Runs the main looper until the callback has answered. */
    private static void await(StringBuilder log, String end) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; after that it returns without the marker
        // and lets the assertion show what did arrive.
        for (int i = 0; i < 100 && log.indexOf(end) < 0; i++) {
            Thread.sleep(50);
            // The test itself runs on the main looper, so callbacks posted there only run when it
            // is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void headRequestCallsBack() throws Exception {
        StringBuilder log = new StringBuilder();
        // Only the status code is parsed, because a HEAD response has no body; the v=1 query is
        // ignored by the server.
        new HeadBuilder().url(base + "/file").addParams("v", "1").build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response, int id) {
                return response.code();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                log.append("error;");
            }

            @Override
            public void onResponse(Integer code, int id) {
                log.append("code ").append(code).append(";");
            }
        });
        await(log, ";");
        // Exactly one answer, a 200, and no error recorded.
        assertEquals("code 200;", log.toString());
    }

    @Test
    public void fileDownloadWritesTheFileAndReportsProgress() throws Exception {
        // The download goes to a dl folder in the app's cache dir; FileCallBack is given that
        // dir's path and the file name a.bin.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        StringBuilder log = new StringBuilder();
        // A one-element array, so the anonymous callback can store the latest progress for the
        // assertion.
        float[] progress = new float[1];
        new com.hx.http.builder.GetBuilder().url(base + "/file").build().execute(new FileCallBack(dir.getPath(), "a.bin") {
            @Override
            public void inProgress(float p, long total, int id) {
                progress[0] = p;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                log.append("error;");
            }

            @Override
            public void onResponse(File file, int id) {
                log.append(file.getName()).append(";");
            }
        });
        await(log, ";");
        assertEquals("a.bin;", log.toString());
        assertEquals(FILE.length, Files.size(new File(dir, "a.bin").toPath()));
        // The last progress report must be exactly 1, meaning the whole file was counted.
        assertEquals(1f, progress[0], 0f);
    }

    @Test
    public void cookieStoreReplacesByNamePerHost() {
        MemoryCookieStore store = new MemoryCookieStore();
        HttpUrl a = HttpUrl.get("http://a.test/");
        HttpUrl b = HttpUrl.get("http://b.test/");
        // Two cookies for a.test; the next line's sid=2 for the same host replaces sid=1 by name.
        store.add(a, Cookie.parseAll(a, Headers.of("Set-Cookie", "sid=1", "Set-Cookie", "lang=zh")));
        store.add(a, Cookie.parseAll(a, Headers.of("Set-Cookie", "sid=2")));
        store.add(b, Cookie.parseAll(b, Headers.of("Set-Cookie", "sid=9")));

        // After the replacement, a holds lang and the new sid; the default path=/ appears in each
        // cookie's text.
        assertEquals("[lang=zh; path=/, sid=2; path=/]", store.get(a).toString());
        // Three in all, two for a and one for b, so b's sid=9 is kept apart from a's sid.
        assertEquals(3, store.getCookies().size());
        // Removing under a host that holds nothing returns false, even for a cookie stored under
        // another host.
        assertFalse(store.remove(HttpUrl.get("http://c.test/"), store.get(b).get(0)));
        assertTrue(store.remove(b, store.get(b).get(0)));
        assertTrue(store.get(b).isEmpty());
        // removeAll returns true while cookies remain, and it empties the store.
        assertTrue(store.removeAll());
        assertTrue(store.getCookies().isEmpty());
    }
}
