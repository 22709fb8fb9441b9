/*
 * Plain options passed to init. appType starts at -1 and selfCheck and passPrivacy start at false,
 * so an untouched instance reports exactly those values.
 */
package com.vivo.unionsdk.open;

/**
 * SDK 初始化配置
 */
public class VivoConfigInfo {
    /**
     * Stays -1 until setAppType is called; no value is checked here.
     */
    private int appType = -1;
    private boolean selfCheck;
    private boolean passPrivacy;
    private String processName;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }
}
