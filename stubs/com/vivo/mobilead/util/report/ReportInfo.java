// Stands in for the vivo ad SDK's report details (com.vivo.mobilead.util.report.ReportInfo).
package com.vivo.mobilead.util.report;

public class ReportInfo {
}
