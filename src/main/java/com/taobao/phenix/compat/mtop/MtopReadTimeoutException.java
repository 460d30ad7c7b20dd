package com.taobao.phenix.compat.mtop;

import java.io.IOException;

/** A read from the remote image stream waited longer than the network layer allows. */
public class MtopReadTimeoutException extends IOException {
    public MtopReadTimeoutException() {
        super("read timeout");
    }
}
