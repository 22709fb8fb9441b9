/*
 * Drives DownloadManager2 against local HTTP servers and checks the event stream a download
 * reports through observe. The download helper enqueues a request named "a/b.bin", collects each
 * DownloadEvent, and waits until the last one's status is at least DONE. The tests then check that
 * progress reaches 100 before DONE, where the file is saved, that a 404 gives a single FAILED
 * event, and that enqueuing the same URL again ends with the newer body on disk while the older
 * download is stalled.
 */
package app.download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    private final DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());

    private List<DownloadEvent> download(String url) throws Exception {
        List<DownloadEvent> events = new ArrayList<>();
        DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(url);
        request.setFileName("a/b.bin");
        manager.observe(manager.enqueue(request), events::add);
        // The wait ends once the last event's status is at least DONE, or after
        // ServedFiles.await's 500 rounds, whichever comes first.
        ServedFiles.await(() -> !events.isEmpty() && events.get(events.size() - 1).getStatus() >= DownloadEvent.DONE);
        return events;
    }

    @Test
    public void downloadsToTheFileNameWithProgressThenDone() throws Exception {
        byte[] body = new byte[50_000];
        // A non-zero last byte means a file of the right length but missing its tail would still
        // fail the byte comparison.
        body[49_999] = 7;
        try (ServedFiles server = new ServedFiles("/b.bin", body)) {
            List<DownloadEvent> events = download(server.url("/b.bin"));
            assertEquals(DownloadEvent.STARTED, events.get(0).getStatus());
            DownloadEvent done = events.get(events.size() - 1);
            // The event just before DONE carries progress 100, so full progress is reported before
            // completion.
            assertEquals(100, events.get(events.size() - 2).getProgress());
            assertEquals(DownloadEvent.DONE, done.getStatus());
            // Only the last part of the "a/b.bin" name appears, under downloads in the app's files
            // dir.
            assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/b.bin").getPath(), done.getFilePath());
            assertArrayEquals(body, Files.readAllBytes(new File(done.getFilePath()).toPath()));
        }
    }

    @Test
    public void aMissingFileFailsWithoutAFile() throws Exception {
        try (ServedFiles server = new ServedFiles("/b.bin", new byte[1])) {
            List<DownloadEvent> events = download(server.url("/missing.bin"));
            // A 404 gives exactly one event, FAILED, with no STARTED event before it.
            assertEquals(1, events.size());
            assertEquals(DownloadEvent.FAILED, events.get(0).getStatus());
            assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/missing.bin").exists());
        }
    }

    @Test
    public void aDownloadEnqueuedAgainKeepsTheNewerFileWhenTheOlderStops() throws Exception {
        byte[] newer = {1, 2, 3};
        AtomicInteger requests = new AtomicInteger();
        CountDownLatch newerDone = new CountDownLatch(1);
        CountDownLatch olderStopped = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the stalled older exchange and the newer one run at the same time;
        // the default executor runs handlers one after another on a single thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // The first request to arrive belongs to the older download.
            boolean older = requests.incrementAndGet() == 1;
            // The older answer sends its headers, waits for the newer download, then a body too big to buffer.
            byte[] body = older ? new byte[16 << 20] : newer;
            // The length is announced for either body, so the older download gets its headers long
            // before any data.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (older) {
                    // Holds back the older body until the test counts newerDone down, which
                    // happens after the newer download has finished.
                    newerDone.await();
                }
                out.write(body);
            } catch (IOException | InterruptedException e) {
                // the older download stopped reading
            } finally {
                if (older) {
                    olderStopped.countDown();
                }
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/b.bin";
            List<DownloadEvent> olderEvents = new ArrayList<>();
            manager.observe(manager.enqueue(new DownloadManager2.DownloadRequest(url)), olderEvents::add);
            // Waits only until the older download has produced an event, so it is in flight when
            // the same URL is enqueued again.
            ServedFiles.await(() -> !olderEvents.isEmpty());

            List<DownloadEvent> newerEvents = download(url);
            DownloadEvent done = newerEvents.get(newerEvents.size() - 1);
            newerDone.countDown();
            // Releases the older body, then waits up to ten seconds for its handler to end,
            // whether it wrote everything or the client stopped reading; the wait's result is not
            // checked.
            olderStopped.await(10, TimeUnit.SECONDS);

            assertEquals(DownloadEvent.DONE, done.getStatus());
            // The file on disk must still hold the three newer bytes after the older download has
            // stopped.
            assertArrayEquals(newer, Files.readAllBytes(new File(done.getFilePath()).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
