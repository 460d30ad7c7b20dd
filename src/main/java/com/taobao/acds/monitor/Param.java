/*
 * Carries optional alarm detail. The four-argument constructor delegates to the three-argument one
 * and then adds detail.
 */
package com.taobao.acds.monitor;

/**
 * Extra detail attached to an alarm: a phase and a key/value pair.
 */
public class Param {
    public String type;
    public String key;
    public String value;
    public String detail;

    /**
     * Leaves type and detail null.
     */
    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Sets type, key and value first through the three-argument constructor.
     */
    public Param(String type, String key, String value, String detail) {
        this(type, key, value);
        this.detail = detail;
    }

    public Param(String type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // detail is not included in this text.
        return "Param{type=" + type + ", key=" + key + ", value=" + value + "}";
    }
}
