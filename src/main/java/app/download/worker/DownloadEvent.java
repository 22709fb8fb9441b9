package app.download.worker;

/**
 * One step of a download as DownloadManager2 reports it: 0 started, 1 progress (percent), 2 done (file path), 3 failed.
 */
public class DownloadEvent {
    public static final int STARTED = 0;
    public static final int PROGRESS = 1;
    public static final int DONE = 2;
    public static final int FAILED = 3;

    private final int status;
    private final int progress;
    private final String filePath;

    public DownloadEvent(int status, int progress, String filePath) {
        this.status = status;
        this.progress = progress;
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }
}
