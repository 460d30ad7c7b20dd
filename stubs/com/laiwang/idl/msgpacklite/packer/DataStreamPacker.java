// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite.packer;

import java.io.DataOutputStream;
import java.io.IOException;

/** Writes msgpack type markers and payloads to a stream. */
public class DataStreamPacker {
    final DataOutputStream out;

    public DataStreamPacker(DataOutputStream out) {
        this.out = out;
    }

    void nil() throws IOException {
        out.writeByte(0xc0);
    }

    void bool(boolean b) throws IOException {
        out.writeByte(b ? 0xc3 : 0xc2);
    }

    /**
     * Values from 128 up or below -32 take the 5-byte int32 or 9-byte int64 form: 200 goes out as
     * 0xd2 plus four bytes.
     */
    void integer(long v) throws IOException {
        if (v >= 0 && v < 128) {
            out.writeByte((int) v);
        } else if (v < 0 && v >= -32) {
            out.writeByte((int) v);
        } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            out.writeByte(0xd2);
            out.writeInt((int) v);
        } else {
            out.writeByte(0xd3);
            out.writeLong(v);
        }
    }

    void float32(float f) throws IOException {
        out.writeByte(0xca);
        out.writeFloat(f);
    }

    void float64(double d) throws IOException {
        out.writeByte(0xcb);
        out.writeDouble(d);
    }

    void raw(byte[] b, boolean text) throws IOException {
        int n = b.length;
        if (text && n < 32) {
            out.writeByte(0xa0 | n);
        } else if (text) {
            out.writeByte(0xdb);
            out.writeInt(n);
        } else {
            out.writeByte(0xc6);
            out.writeInt(n);
        }
        out.write(b);
    }

    void arrayHeader(int n) throws IOException {
        out.writeByte(0xdd);
        out.writeInt(n);
    }

    void mapHeader(int n) throws IOException {
        out.writeByte(0xdf);
        out.writeInt(n);
    }
}
