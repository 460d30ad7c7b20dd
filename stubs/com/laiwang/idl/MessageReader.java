// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl;

import com.laiwang.idl.msgpacklite.unpacker.StreamUnpacker;

import java.io.IOException;

/** Reads the next msgpack message. */
public class MessageReader {
    private final StreamUnpacker unpacker;

    public MessageReader(StreamUnpacker unpacker) {
        this.unpacker = unpacker;
    }

    public Object read() throws IOException, ClassNotFoundException {
        return unpacker.read();
    }
}
