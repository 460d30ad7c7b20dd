/*
 * Keeps the process-wide channel and settings in volatile statics, so a value set on one thread is
 * seen by readers on any other thread.
 */
package com.alibaba.android.anynetwork.core;

/**
 * The channel requests go through (set once at start) and the request settings.
 */
public class AnyNetworkManager {
    private static volatile AnyNetwork globalAnyNetwork;
    /**
     * Starts with an empty ANConfig, so getConfig never returns null unless null is set
     * explicitly.
     */
    private static volatile ANConfig config = new ANConfig();

    public static void setGlobalAnyNetwork(AnyNetwork network) {
        globalAnyNetwork = network;
    }

    public static AnyNetwork getGlobalAnyNetwork() {
        // Reading the field once means the null check and the return see the same value even if
        // another thread sets it in between.
        AnyNetwork network = globalAnyNetwork;
        if (network == null) {
            return new AnyNetwork() {
                @Override
                public ANResponse syncRequest(ANRequest request) {
                    // With no channel set, every request fails immediately with resultCode -1
                    // instead of throwing, and a new fallback is created on each call.
                    return new ANResponseBuilder().success(false).resultCode(-1).responseCode("no network channel").build();
                }
            };
        }
        return network;
    }

    public static ANConfig getConfig() {
        return config;
    }

    public static void setConfig(ANConfig c) {
        config = c;
    }
}
