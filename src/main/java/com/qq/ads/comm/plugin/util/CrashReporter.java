/*
 * Saves uncaught exception traces to a single cache file and reports any saved trace the next time
 * the handler is installed. scheduleCrashReport reads an integer setting and, if it is nonzero,
 * waits on a pooled thread before init installs a default handler that chains to the previous one.
 * When a crash happens, the handler writes the stack trace through writeCrashLog before it passes
 * control on. Installing the handler also reads, deletes and reports any file left from an earlier
 * run.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter {

	public static void init() {
		installHandler();
	}

	public static void saveCrash(Throwable throwable) {
		writeCrashLog(throwable);
	}

	// Returns the crash log file, or null if its directory cannot be created.
	private static File getCrashDir() {
		// The directory is created under the app's cache directory, with a name decoded at
		// runtime.
		File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), Base64Decryptor.decryptString(new byte[0], 176));
		boolean unavailable;
		if(dir.exists()) {
			unavailable = false;
		} else {
			// If mkdirs fails, the method returns null, so callers never get a file inside a
			// directory that is missing.
			unavailable = !dir.mkdirs();
		}
		File parent;
		if(!unavailable) {
			parent = dir;
		} else {
			parent = null;
		}
		if(parent != null) {
			dir = new File(parent, Base64Decryptor.decryptString(new byte[0], 229));
		} else {
			dir = null;
		}
		return dir;
	}

	private static void writeCrashLog(Throwable throwable) {
		File crashFile = getCrashDir();
		if(crashFile != null) {
			StringWriter writer = new StringWriter();
			throwable.printStackTrace(new PrintWriter(writer));
			String trace = writer.toString();
			// Only traces that contain a decoded marker substring are stored, so other crashes
			// leave the file untouched.
			if(!TextUtils.isEmpty(trace) && trace.contains(XorDecoder.decode(new byte[0], 125))) {
				CacheFileUtil.writeStringToFile(crashFile, trace);
			}

		}
	}

	// Installs the crash handler after a short delay when enabled by the settings.
	public static void scheduleCrashReport() {
		if(GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[0], 62), 0) != 0){
			ThreadPools.cachedExecutor.submit(new Runnable(){
				@Override
				public void run() {
					// The 3000 ms sleep runs on the executor thread, so the caller is not blocked.
					SystemClock.sleep(3000);
					CrashReporter.init();
				}
			});
		}
	}

	private static void installHandler() {
		// The previous handler is read before it is replaced so it can still receive the crash; if
		// there was none, the process is killed and exits with status 1.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				saveCrash(throwable);
				if (previousHandler != null) {
					previousHandler.uncaughtException(thread, throwable);
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(1);
				}
			}
		});
		reportSavedCrash();
	}

	private static void reportSavedCrash() {
		File crashFile = getCrashDir();
		if(crashFile != null && crashFile.exists()) {
			String content = CacheFileUtil.readFileToString(crashFile);
			// The file is deleted before the report is sent, so each stored trace is reported at
			// most once, even if reporting fails.
			crashFile.delete();
			if(!TextUtils.isEmpty(content)) {
				StringBuilder message = new StringBuilder();
				Logger.debug(message.append(Base64Decryptor.decryptString(new byte[0], 3)).append(content).toString());
				ErrorReport report = new ErrorReport();
				// The whole trace is sent under one decoded key, and the same text is also logged
				// at debug level.
				report.put(XorDecoder.decode(new byte[0], 212), content);
				EventReporter.report(9120017, new ReportContext(), 0, report);
			}
		}

	}
}
