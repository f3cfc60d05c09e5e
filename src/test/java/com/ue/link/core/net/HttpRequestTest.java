package com.ue.link.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpRequestTest {
    /** The hidden SSL protocol name ("") is refused while the class loads: no call sends anything. */
    @Test
    public void sendFormatToSendAndGetSendFailAsTheirHiddenStringsLeaveThem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            expectLinkageError(() -> HttpRequest.send(url, "a=1"));
            expectLinkageError(() -> HttpRequest.formatToSend(url, Collections.<String, Object>singletonMap("a", 1)));
            expectLinkageError(() -> HttpRequest.getSend(url));
        } finally {
            server.stop(0);
        }
        assertEquals(0, requests.get());
    }

    private static void expectLinkageError(Callable<String> call) throws Exception {
        try {
            call.call();
            fail("HttpRequest loaded");
        } catch (LinkageError expected) {
        }
    }
}
