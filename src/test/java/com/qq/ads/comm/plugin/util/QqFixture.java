package com.qq.ads.comm.plugin.util;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Shared by the plug-in's tests: the SDK manager started with the test's app, a local HTTP server, waiting. */
public final class QqFixture {
    /** Starts the SDK's manager with the test's app and the SDK settings. */
    public static Application start(JSONObject settings) {
        Application app = RuntimeEnvironment.getApplication();
        GDTADManager.getInstance().initWith(app);
        GDTADManager.getInstance().getSM().setSettings(settings);
        return app;
    }

    /** Settings whose every hidden key ("") reads value. */
    public static JSONObject hiddenKeys(Object value) throws JSONException {
        return new JSONObject().put("", value);
    }

    /** Lets the main looper run until the condition holds, for up to the given time. */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A PNG of the given size (written by the JDK: Robolectric's bitmaps do not compress to real PNGs). */
    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** An HTTP server on 127.0.0.1 that answers each path with a status and body and counts the requests. */
    public static final class LocalServer {
        private final HttpServer server;
        private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

        public LocalServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }

        public LocalServer serve(final String path, final int status, final byte[] body) {
            hits.put(path, new AtomicInteger());
            server.createContext(path, exchange -> {
                hits.get(path).incrementAndGet();
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            return this;
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public int hits(String path) {
            return hits.get(path).get();
        }

        public void stop() {
            server.stop(0);
        }
    }
}
