/*
 * JumpType lists two jump targets, FORUM and SECRETARY, passed to jump calls.
 */
package com.vivo.unionsdk.open;

/**
 * 公开常量
 */
public class VivoConstants {

    public enum JumpType {
        FORUM, SECRETARY
    }
}
