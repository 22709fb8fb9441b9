/*
 * Describes one SDK entry by id, enabled flag, name, value and extra text. Instances are made
 * through Builder, whose fields the constructor copies through static accessors. After
 * construction only value and extra can be changed.
 */
package app.vivo.model;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * SDK配置项.
 */
public class SdkConfig {

    /**
     * SDK ID.
     */
    public int id = -1;

    /**
     * 是否启用该SDK.
     */
    public boolean enabled = false;

    /**
     * SDK名称.
     */
    public String name;

    /**
     * 配置值.
     */
    public String value;

    /**
     * 额外参数.
     */
    public String extra;

    /**
     * Copies each builder field once, so reassigning builder fields afterwards does not change a
     * config that is already built.
     */
    public SdkConfig(Builder builder) {
        this.id = Builder.getId(builder);
        this.name = Builder.getName(builder);
        this.enabled = Builder.isEnabled(builder);
        this.value = Builder.getValue(builder);
        this.extra = Builder.getExtra(builder);

    }

    public String getExtra() {
        return extra;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // When the builder never set them, id prints as -1, enabled prints as false, and name,
        // value and extra print as "null".
        return Base64Decryptor.decryptString(new byte[]{
        }, 72) + id + XorDecoder.decode(new byte[]{
        }, 89) + name + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 202) + enabled + Base64Decryptor.decryptString(new byte[]{
        }, 252) + value + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 147) + extra + '\'' + '}';
    }

    public static class Builder {

        /**
         * These defaults of -1 and false carry into the config whenever id or enabled is never
         * called.
         */
        public int id = -1;

        public boolean enabled = false;

        public String name;

        public String value;

        /**
         * The builder has no setter for extra, so a built config starts with null extra unless
         * this field is assigned directly. setExtra on SdkConfig can set it afterwards.
         */
        public String extra;

        /**
         * These static getters are what the SdkConfig constructor uses to read builder state, one
         * field per call.
         */
        public static int getId(Builder builder) {
            return builder.id;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        /**
         * Each setter returns this so calls can chain. For example, new
         * Builder().id(3).enabled(true).build() yields id 3, enabled true, and null name, value
         * and extra.
         */
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;

            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        /**
         * Each call returns a new SdkConfig, so one builder can produce several configs holding
         * the same values.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }

    }

}
