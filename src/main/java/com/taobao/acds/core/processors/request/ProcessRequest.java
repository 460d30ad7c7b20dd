package com.taobao.acds.core.processors.request;

import com.taobao.acds.network.send.SendRequest;

/**
 * Input of a processor run; sendRequest carries the channel settings and the message sent.
 */
public class ProcessRequest {
    public SendRequest sendRequest;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{sendRequest=" + sendRequest + "}";
    }
}
