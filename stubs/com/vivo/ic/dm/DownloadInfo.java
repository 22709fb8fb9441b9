// Stands in for the vivo common library's download record (com.vivo.ic.dm.DownloadInfo), outside code.
package com.vivo.ic.dm;

public class DownloadInfo {
    final long id;
    final String uri;
    final String hint;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    /** The file the download is written to. */
    public String getFileName() {
        return hint;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }

    public int getStatus() {
        return status;
    }
}
