package com.belbevan;

public final class NativeKeyProvider {

    private NativeKeyProvider() {
    }

    public static native String HVqJvbY();
}
