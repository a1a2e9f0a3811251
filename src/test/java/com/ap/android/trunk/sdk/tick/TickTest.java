/*
 * Robolectric tests for APTick.init and TickConfig, which reads a URL from the ap_config
 * preferences and fetches a JavaScript clear function from it in the background. setUp starts a
 * local HTTP server and points the http and https proxy properties at it, so every fetch is
 * recorded in asked. The server answers paths ending in /js with a body, /empty with an empty 200,
 * and anything else with a 404. Until a fetch returns a non-empty body, getTJsClearFunction
 * returns DEFAULT_JS.
 */
package com.ap.android.trunk.sdk.tick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.tick.outer.TickConfigHandler;
import com.sun.net.httpserver.HttpServer;
import com.syrenex.wnl2.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TickTest {
    private static final String DEFAULT_JS = "function(){var tag=document.querySelector('.pangolin');"
        + "if(tag!==null)tag.parentNode.removeChild(tag);}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * A copy of the system properties taken at construction. tearDown restores it so the proxy
     * settings set here do not leak into later tests.
     */
    private final Properties saved = (Properties) System.getProperties().clone();
    private HttpServer server;
    private ServerSocket tunnel;

    // TickConfig's state is static and outlives a test: start each from none; all fetches go to local proxies
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(TickConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(TickConfig.class, "clearLogoJs", null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            asked.add(ex.getRequestMethod() + " " + uri);
            byte[] body = uri.endsWith("/js") ? "clear()".getBytes() : new byte[0];
            // A content length of -1 means no body is sent, so both the 404 and the empty 200
            // arrive without content.
            ex.sendResponseHeaders(uri.endsWith("/empty") || body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    @After
    public void tearDown() throws IOException {
        System.setProperties(saved);
        server.stop(0);
        if (tunnel != null) {
            tunnel.close();
        }
    }

    private void store(String url) {
        // commit writes synchronously, so the next TickConfig.load sees the new URL stored under
        // tick_tt_lp_js.
        app.getSharedPreferences("ap_config", 0).edit().putString("TickConfig", "{\"tick_tt_lp_js\":\"" + url + "\"}").commit();
    }

    private String js() {
        return TickConfigHandler.getTJsClearFunction(app);
    }

    @Test
    public void initMakesTheModuleWithTheCoreAndReplacesTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        int before = callbacks.size();
        APTick.init(activity);
        assertSame(activity, APCore.getContext());
        APTick.init(app);
        assertSame(app, APCore.getContext());
        // The second init replaces the core context but adds no second lifecycle callback, so only
        // one is registered across both calls.
        assertEquals(before + 1, callbacks.size());
    }

    @Test
    public void clearFunctionIsFetchedFromTheConfiguredUrl() {
        store("http://js.example/js");
        // The fetch runs in the background, so the first read still gives the default.
        assertEquals(DEFAULT_JS, js());
        assertTrue(AppRun.runUntil(() -> js().equals("clear()")));
        assertEquals("GET http://js.example/js", asked.get(0));
    }

    @Test
    public void defaultUrlReloadOnChangeAndFailedOrEmptyFetchesKeepTheDefault() throws Exception {
        // HTTPS traffic is redirected to this raw socket, which records each request line and
        // closes without answering, so the fetch from the default URL fails.
        tunnel = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = tunnel.accept()) {
                        asked.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    }
                }
            } catch (IOException closed) {
            }
        }).start();
        // With no stored config, load caches one instance and returns that same instance while the
        // stored value is unchanged.
        TickConfig none = TickConfig.load(app);
        assertSame(none, TickConfig.load(app));
        assertEquals(DEFAULT_JS, js());
        // Without a stored URL, the fetch goes to a default HTTPS address and shows up here as a
        // CONNECT through the proxy.
        assertTrue(AppRun.runUntil(() -> asked.contains("CONNECT img.adhost.example:443 HTTP/1.1")));
        store("http://js.example/missing");
        assertNotSame(none, TickConfig.load(app));
        assertEquals(DEFAULT_JS, js());
        store("http://js.example/empty");
        assertEquals(DEFAULT_JS, js());
        assertTrue(AppRun.runUntil(() -> asked.contains("GET http://js.example/missing")
            && asked.contains("GET http://js.example/empty")));
        // Waits past both fetches to show that neither the 404 nor the empty body replaces the
        // default.
        AppRun.runFor(500);
        assertEquals(DEFAULT_JS, js());
    }
}
