// Stands in for the vivo ad SDK's exit float switch (com.vivo.mobilead.unified.exitFloat.ExitFloatManager).
package com.vivo.mobilead.unified.exitFloat;

public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
