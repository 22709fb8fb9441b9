/*
 * Builds two kinds of statistic events and sends them through EventReporter, each stamped with the
 * request time, a status code and the caller's report context under its own event id. The network
 * variant also records the current connection value and the URL; the other records a position id.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.stat.EventBuilder;

import app.util.codec.Base64Decryptor;

public class StatReporter {

	public static void reportNetworkStat(long requestTime, int statCode,
			String url, ReportContext reportContext) {
		final EventBuilder libError = new EventBuilder(2020001).setTime(
				requestTime).setCode(statCode);
		libError.setContext(reportContext);
		// The network type is read when the report is built, not when the request was made.
		int networkType = GDTADManager.getInstance().getDeviceStatus()
				.getNetworkType().getConnValue();
		libError.setParams(new ErrorReport()
				.put(Base64Decryptor.decryptString(new byte[]{}, 164), Integer.valueOf(networkType))
				.put(Base64Decryptor.decryptString(new byte[]{}, 234), url));
		EventReporter.report(libError);
	}

	public static void reportStat(long requestTime, int statCode, String posId,
			ReportContext reportContext) {
		final EventBuilder libError = new EventBuilder(2020002).setTime(
				requestTime).setCode(statCode);
		libError.setContext(reportContext);
		libError.setParams(new ErrorReport().put(Base64Decryptor.decryptString(new byte[]{}, 154),
				posId));
		EventReporter.report(libError);
	}
}
