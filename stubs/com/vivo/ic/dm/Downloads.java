// Stands in for the vivo common library's download constants (com.vivo.ic.dm.Downloads), outside code: the columns
// that a download is started with, and the status ranges (190 pending, 192 running, 193-196 paused, 2xx success,
// 4xx-5xx error).
package com.vivo.ic.dm;

public final class Downloads {
    public static final class Impl {
        /** The URL to download. */
        public static final String COLUMN_URI = "uri";
        /** The file to download into. */
        public static final String COLUMN_FILE_NAME_HINT = "hint";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= STATUS_SUCCESS && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
