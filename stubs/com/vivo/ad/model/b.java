// Stands in for the vivo ad SDK's ad model com.vivo.ad.model.b (the SDK's obfuscated name), which the SDK hands to
// app.stat.upload.StatReporter.report: only the getters that the reporter reads, over plain public fields. Nothing in
// the stand-in creates one. The ad service itself is not rebuilt.
package com.vivo.ad.model;

public class b {
    /** One nested part of the ad model (the SDK's own part types are obfuscated too). */
    public static class Part {
        public int a;
        public String d;
        public String e;
        public String r;

        public int a() {
            return a;
        }

        public String d() {
            return d;
        }

        public String e() {
            return e;
        }

        public String r() {
            return r;
        }
    }

    public String F;
    public long l;
    public long j;
    public Part C;
    public Part T;
    public Object f;
    public Part B;

    public String F() {
        return F;
    }

    public long l() {
        return l;
    }

    public long j() {
        return j;
    }

    public Part C() {
        return C;
    }

    public Part T() {
        return T;
    }

    public Object f() {
        return f;
    }

    public Part B() {
        return B;
    }
}
