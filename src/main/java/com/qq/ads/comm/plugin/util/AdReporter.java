/*
 * Turns ad-lifecycle outcomes into numeric event ids and sends them through EventReporter, with
 * timing values handed straight to TimingReporter. Methods that take an AdProductType pick one id
 * for the fullscreen interstitial and another for the plain interstitial, sometimes split again by
 * a clicked flag. For any other type they send nothing type-specific. Failure paths attach an
 * ErrorReport, built by buildReportParams or inline with fixed keys. The class holds no state, so
 * its methods can be called in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.common.state.FailureInfo;
import com.qq.e.comm.plugin.error.PluginException;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

    /**
     * Builds an ErrorReport with at most two entries: the exception's message under one key and
     * the description under another. A null argument leaves its entry out, so passing two nulls
     * gives an empty report, not null.
     */
    private static ErrorReport buildReportParams(Exception exception, String description) {
        ErrorReport report = new ErrorReport();
        if (exception != null) {
            report.put(Base64Decryptor.decryptString(new byte[] {}, 12), exception.getMessage());
        }
        if (description != null) {
            report.put(XorDecoder.decode(new byte[] {}, 100), description);
        }
        return report;
    }

    public static void reportEvent1401007Code1001(ReportContext context) {
        EventReporter.reportCode(1401007, context, 1001);
    }

    /**
     * The timing wrappers here add nothing of their own; each passes its context and value
     * unchanged to the matching TimingReporter method.
     */
    public static void reportInterval(ReportContext context, long time) {
        TimingReporter.reportInterval(context, time);
    }

    @Deprecated
    public static void reportEvent1030015(ReportContext context, int code) {
        EventReporter.reportCode(1030015, context, code);
    }

    public static void reportTimeRange(ReportContext context, long start, long end) {
        TimingReporter.reportTimeRange(context, start, end);
    }

    public static void reportElapsed(ReportContext context, long elapsed) {
        TimingReporter.reportElapsed(context, elapsed);
    }

    @Deprecated
    public static void reportAdTypeEvent(AdProductType adType, ReportContext context) {
        int eventId;
        if (adType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = 1031001;
        } else if (adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030003; 
        } else {
            return;
        }
        EventReporter.report(eventId, context);
    }

    public static void reportAdTypeError(AdProductType adType, ReportContext context, String message,
            int retryCount, Exception exception) {
        int eventId;
        if (adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030027;
        } else if (adType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = 1031006;
        } else {
            return;
        }
        EventReporter.reportCode(eventId, context, retryCount, buildReportParams(exception, message));
    }

    @Deprecated
    public static void reportAdTypeCode(AdProductType adType, boolean isClicked, int resultCode,
            ReportContext context) {
        // This runs before the type check, so event 1401001 carries the result code for every ad
        // type, including types that get no second event below.
        reportEvent1401001(context, resultCode);
        int eventId;
        if (adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030024; 
        } else if (adType == AdProductType.UNIFIED_INTERSTITIAL) {
            // Only the plain interstitial tells clicked from not clicked here; fullscreen uses one
            // id for both.
            eventId = isClicked ? 1031005 : 1031010; 
        } else {
            return;
        }
        EventReporter.reportCode(eventId, context, resultCode);
    }

    @Deprecated
    public static void reportAdTypeFlag(AdProductType adType, boolean isClicked, ReportContext context) {
        int eventId;
        if (adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030004;
        } else if (adType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = isClicked ? 1031004 : 1031009; 
        } else {
            return;
        }
        EventReporter.report(eventId, context);
    }

    public static void reportAdTypeResult(AdProductType adType, boolean isClicked, ReportContext context,
            int resultCode, Exception exception) {
        int eventId;
        if (adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = isClicked ? 1030009 : 1030007; 
        } else if (adType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = isClicked ? 1031007 : 1031008; 
        } else {
            return;
        }
        // The error report is attached only when isClicked is false. On a click, null is passed
        // instead and the exception argument has no effect.
        EventReporter.reportCode(eventId, context, resultCode, !isClicked ? buildReportParams(exception, null) : null);
    }

    public static void reportEvent1130103(BaseAdInfo adInfo) {
        EventReporter.report(1130103, ReportContext.from(adInfo));
    }

    public static void reportEvent1130105(BaseAdInfo adInfo, int resultCode, long start, long end) {
        // Unlike most methods here, the result code and the start and end values all travel in the
        // attached report under three fixed keys, not as the event's code.
        EventReporter.report(1130105, ReportContext.from(adInfo), null, null,
                new ErrorReport()
                        .put(Base64Decryptor.decryptString(new byte[] {}, 84), Integer.valueOf(resultCode))
                        .put(XorDecoder.decode(new byte[] {}, 230), Long.valueOf(start))
                        .put(Base64Decryptor.decryptString(new byte[] {}, 60), Long.valueOf(end)));
    }

    public static void reportPluginException(PluginException exception, ReportContext context) {
        int errCode = exception.getErrorCode();
        // Codes 5013, 5018 and 5019 go to 1030025 with the code alone. Code 5001 treats the
        // exception message as a JSON object and sends it as the report. Every other code goes to
        // 1030016 with the message as a report entry.
        if (errCode != 5018 && errCode != 5019 && errCode != 5013) {
            ErrorReport report = null;
            if (errCode == 5001) {
                try {
                    report = new ErrorReport(new JSONObject(exception.getMessage()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the message does not parse as JSON, the stack trace is printed and report
                // stays null, so 1030015 is still sent with code 0 and no extra data.
                EventReporter.reportCode(1030015, context, 0, report);
            } else {
                EventReporter.reportCode(1030016, context, errCode,
                        buildReportParams(exception, (String) null));
            }
        } else {
            EventReporter.reportCode(1030025, context, errCode);
        }
    }

    public static void reportFullscreenState(Boolean isSuccess, ReportContext context, int retryCount,
            Exception exception) {
        int eventId;
        // This is a three-way state: null sends 1030028 and true sends 1030010. false alone sends
        // 1030011 with retryCount as its code and the exception in a report, which is why that
        // branch returns early.
        if (isSuccess == null) {
            eventId = 1030028;
        } else if (Boolean.valueOf(isSuccess).booleanValue()) {
            eventId = 1030010;
        } else {
            EventReporter.reportCode(1030011, context, retryCount,
                    buildReportParams(exception, null));
            return;
        }
        EventReporter.report(eventId, context);
    }

    public static void reportInterstitialState(Boolean isSuccess, ReportContext context, FailureInfo error) {
        int eventId;
        ErrorReport errorReport = null;
        // This follows the same three-way split for the plain interstitial. On failure, the
        // FailureInfo's toString is attached under one key only when error is non-null; otherwise
        // errorReport stays null and the event goes out bare.
        if (isSuccess == null) {
            eventId = 1031013;
        } else if (Boolean.valueOf(isSuccess).booleanValue()) {
            eventId = 1031002;
        } else {
            eventId = 1031003;
            if (error != null) {
                errorReport = new ErrorReport();
                errorReport.put(XorDecoder.decode(new byte[] {}, 114), error.toString());
            }
        }
        EventReporter.report(eventId, context, null, null, errorReport);
    }

    public static void reportFlagEvent(boolean isSuccess, ReportContext context) {
        int eventId;
        if (isSuccess) {
            eventId = 1030023;
        } else {
            eventId = 1030022;
        }
        EventReporter.report(eventId, context);
    }

    public static void reportFlagEventWithParams(boolean isSuccess, ReportContext context, ErrorReport report) {
        int eventId;
        if (isSuccess) {
            eventId = 1030020;
        } else {
            eventId = 1030017;
        }
        // The caller's report is passed through unchanged and may be null.
        EventReporter.report(eventId, context, null, null, report);
    }

    public static void reportEvent1401007Code1002(ReportContext context) {
        EventReporter.reportCode(1401007, context, 1002);
    }

    public static void reportEvent1401001(ReportContext context, int data) {
        // Unlike the reportCode calls, data goes out as the fourth argument of
        // EventReporter.report, with no report attached.
        EventReporter.report(1401001, context, null, Integer.valueOf(data), null);
    }

    public static void reportDuration(ReportContext context, long time) {
        TimingReporter.reportDuration(context, time);
    }

    public static void reportEvent1030033(BaseAdInfo adInfo) {
        // ReportContext.from derives the context from the ad info, and the code is always 1.
        EventReporter.reportCode(1030033, ReportContext.from(adInfo), 1);
    }

    public static void reportEvent1130104(BaseAdInfo adInfo, int resultCode, long start, long end) {
        // This has the same shape as reportEvent1130105 but uses event 1130104 and its own three
        // keys.
        EventReporter.report(1130104, ReportContext.from(adInfo), null, null,
                new ErrorReport()
                        .put(XorDecoder.decode(new byte[] {}, 228), Integer.valueOf(resultCode))
                        .put(Base64Decryptor.decryptString(new byte[] {}, 239), Long.valueOf(start))
                        .put(XorDecoder.decode(new byte[] {}, 8), Long.valueOf(end)));
    }

    public static void reportEvent1030032(BaseAdInfo adInfo) {
        EventReporter.report(1030032, ReportContext.from(adInfo));
    }

    public static void reportEvent1401005(ReportContext context) {
        EventReporter.report(1401005, context);
    }

    public static void reportLatency(ReportContext context, long timing) {
        TimingReporter.reportLatency(context, timing);
    }

    public static void reportEvent1030031(ReportContext context) {
        EventReporter.report(1030031, context);
    }

    public static void reportEvent1401000(ReportContext context) {
        EventReporter.report(1401000, context);
    }

    public static void reportEvent1030001(ReportContext context) {
        EventReporter.report(1030001, context);
    }

    public static void reportEvent1031011(ReportContext context) {
        EventReporter.report(1031011, context);
    }

    public static void reportEvent1030002(ReportContext context) {
        EventReporter.report(1030002, context);
    }

    public static void reportEvent1401002(ReportContext context) {
        EventReporter.report(1401002, context);
    }

    public static void reportEvent1030013(ReportContext context) {
        EventReporter.report(1030013, context);
    }
}
