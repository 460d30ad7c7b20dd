// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl;

import com.laiwang.idl.msgpacklite.unpacker.StreamUnpacker;

import java.io.IOException;

/** Reads the next msgpack value. */
public class ObjectReader {
    private final StreamUnpacker unpacker;

    public ObjectReader(StreamUnpacker unpacker) {
        this.unpacker = unpacker;
    }

    public Object readObject() throws IOException {
        return unpacker.read();
    }
}
