package com.taobao.sync.pack.msgpacklite.common;

/**
 * Body encoding of a call; DEFAULT leaves the choice to the client.
 */
public enum SerializeType {
    DEFAULT,
    JSON,
    MSGPACK
}
