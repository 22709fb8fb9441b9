// Stands in for the vivo ad SDK's report callback (com.vivo.mobilead.util.report.ReportListener).
package com.vivo.mobilead.util.report;

public interface ReportListener {
    void onReport(ReportInfo info);
}
