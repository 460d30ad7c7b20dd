package com.alibaba.android.update4mtl;

/**
 * How the server wants a release offered (the "priority" of its answer).
 */
public enum UpdatePriority {
    FORCE_TYPE("force"),
    FORCE_WHEN_WIFI_TYPE("forceWifi"),
    NOT_DISTURB_A_TYPE("notDisturbA"),
    NOT_DISTURB_B_TYPE("notDisturbB"),
    PRI_NORMAL_TYPE("normal"),
    SILENT_A_TYPE("silentA"),
    SILENT_B_TYPE("silentB"),
    SILENT_TYPE("silent");

    private final String value;

    UpdatePriority(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
