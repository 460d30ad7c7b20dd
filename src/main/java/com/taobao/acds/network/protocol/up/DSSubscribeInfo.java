package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * How one data source is subscribed (1 = subscribe).
 */
public class DSSubscribeInfo implements Serializable {
    public int type;

    public DSSubscribeInfo() {
    }

    public DSSubscribeInfo(int type) {
        this.type = type;
    }
}
