// Stand-in for the ad network SDK's stat event (com.qq.e.comm.plugin.stat.EventBuilder): id, time, code, context and
// parameters of an event for PluginEvents.EventReporter.report(EventBuilder).
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;

public class EventBuilder {
    public final int id;
    public long time;
    public Integer code;
    public ReportContext context;
    public ErrorReport params;

    public EventBuilder(int id) {
        this.id = id;
    }

    public EventBuilder setTime(long time) {
        this.time = time;
        return this;
    }

    public EventBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public void setContext(ReportContext context) {
        this.context = context;
    }

    public void setParams(ErrorReport params) {
        this.params = params;
    }
}
