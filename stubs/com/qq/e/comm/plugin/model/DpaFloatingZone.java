// Stand-in for the ad network SDK's DPA floating zone (com.qq.e.comm.plugin.model.DpaFloatingZone): its fields as
// the plug-in names them.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class DpaFloatingZone {
    public String c;
    public String d;
    public String[] e;
    public String f;
    public String g;
    public String h;

    @Override
    public String toString() {
        return "DpaFloatingZone{c=" + c + ", d=" + d + ", e=" + Arrays.toString(e) + ", f=" + f + ", g=" + g + ", h=" + h + "}";
    }
}
