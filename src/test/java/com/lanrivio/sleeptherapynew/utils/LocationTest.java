/*
 * Tests the HTTP helpers without reaching the real network. One test routes the location lookup
 * through a local HttpServer set as the JVM's HTTP proxy and records the URI it receives; the
 * other sends a GET to a local port that has no listener. System properties are copied first and
 * restored in finally, so the proxy settings do not leak into other tests.
 */
package com.lanrivio.sleeptherapynew.utils;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** The location lookup fetches its JSON from its fixed address (here through a local proxy). */
    @Test
    public void locationLookupFetchesJson() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URL, so the recorded URI is
            // the full address the code requested.
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "{\"city\":\"Testville\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Properties saved = (Properties) System.getProperties().clone();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            GetUserLocationInfo info = new GetUserLocationInfo();
            // getUserLocation returns null right away and the JSON arrives later on another
            // thread, so jsonObject is polled for up to 500 times 20 ms, 10 seconds.
            assertNull(info.getUserLocation());
            for (int i = 0; i < 500 && info.jsonObject == null; i++) {
                Thread.sleep(20);
            }
            assertEquals("Testville", info.jsonObject.getString("city"));
            assertEquals(List.of("http://ip-api.com/json"), asked);
        } finally {
            System.setProperties(saved);
            server.stop(0);
        }
    }

    /** Error path: a GET that nothing answers gives null. */
    @Test
    public void serviceCallGivesNullWhenNothingAnswers() throws Exception {
        int port;
        // Binding to port 0 reserves a free port, and closing the socket leaves that port with no
        // listener, so the GET gets its connection refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        assertNull(new HttpHandler().makeServiceCall("http://127.0.0.1:" + port + "/json"));
    }
}
