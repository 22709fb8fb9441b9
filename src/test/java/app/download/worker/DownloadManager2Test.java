package app.download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    private final DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());

    private List<DownloadEvent> download(String url) throws Exception {
        List<DownloadEvent> events = new ArrayList<>();
        DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(url);
        request.setFileName("a/b.bin");
        manager.observe(manager.enqueue(request), events::add);
        ServedFiles.await(() -> !events.isEmpty() && events.get(events.size() - 1).getStatus() >= DownloadEvent.DONE);
        return events;
    }

    @Test
    public void downloadsToTheFileNameWithProgressThenDone() throws Exception {
        byte[] body = new byte[50_000];
        body[49_999] = 7;
        try (ServedFiles server = new ServedFiles("/b.bin", body)) {
            List<DownloadEvent> events = download(server.url("/b.bin"));
            assertEquals(DownloadEvent.STARTED, events.get(0).getStatus());
            DownloadEvent done = events.get(events.size() - 1);
            assertEquals(100, events.get(events.size() - 2).getProgress());
            assertEquals(DownloadEvent.DONE, done.getStatus());
            assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/b.bin").getPath(), done.getFilePath());
            assertArrayEquals(body, Files.readAllBytes(new File(done.getFilePath()).toPath()));
        }
    }

    @Test
    public void aMissingFileFailsWithoutAFile() throws Exception {
        try (ServedFiles server = new ServedFiles("/b.bin", new byte[1])) {
            List<DownloadEvent> events = download(server.url("/missing.bin"));
            assertEquals(1, events.size());
            assertEquals(DownloadEvent.FAILED, events.get(0).getStatus());
            assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/missing.bin").exists());
        }
    }
}
