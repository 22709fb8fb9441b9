// Stands in for the vivo ad SDK's state (com.vivo.mobilead.sdk.config.SdkConfig): the status passed in reports.
package com.vivo.mobilead.sdk.config;

public class SdkConfig {
    public static int status;
}
