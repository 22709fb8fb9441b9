/*
 * Serves one byte array at one path from a loopback HttpServer on a free port, and offers a helper
 * that waits for background work by idling Robolectric's main looper. Being AutoCloseable lets
 * try-with-resources stop the server.
 */
package app.download.worker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** Test fixture: serves one body under a path on 127.0.0.1 (other paths answer 404). */
public final class ServedFiles implements AutoCloseable {
    private final HttpServer server;

    public ServedFiles(String path, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Exact match on the URI path, so a query string does not change the outcome.
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A 404 announces -1, meaning no body; only the matching path gets the full length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds (downloads run on a background thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds; it returns quietly if the
        // condition never holds, leaving the caller's assertions to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs whatever has been posted to the main looper so far, which Robolectric would
            // otherwise hold back.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
