package com.alibaba.android.anynetwork.core;

/**
 * A channel that runs requests.
 */
public interface AnyNetwork {
    ANResponse syncRequest(ANRequest request);
}
