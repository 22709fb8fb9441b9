// Stand-in for the ad network SDK's charset constant (com.qq.e.comm.plugin.common.CharsetConstants; the plug-in also
// imports it as ...plugin.text and ...plugin.constants, one class): UTF-8, under both of its names.
package com.qq.e.comm.plugin.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final Charset UTF_8 = CHARSET;
}
