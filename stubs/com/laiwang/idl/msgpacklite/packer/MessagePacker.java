// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite.packer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

/** Writes Java values as msgpack. */
public class MessagePacker {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final DataStreamPacker p;

    public MessagePacker(DataStreamPacker p) {
        this.p = p;
    }

    public void writeNil() throws IOException { p.nil(); }
    public void write(Boolean v) throws IOException { p.bool(v); }
    public void write(Byte v) throws IOException { p.integer(v); }
    public void write(Short v) throws IOException { p.integer(v); }
    public void write(short v) throws IOException { p.integer(v); }
    public void write(Integer v) throws IOException { p.integer(v); }
    public void write(Long v) throws IOException { p.integer(v); }
    public void write(long v) throws IOException { p.integer(v); }
    public void write(Float v) throws IOException { p.float32(v); }
    public void write(Double v) throws IOException { p.float64(v); }
    /**
     * The date is always written as epoch milliseconds through integer();
     * PackOptions.SupportWriteDate is never read here, so setting it changes nothing.
     */
    public void write(Date v) throws IOException { p.integer(v.getTime()); }
    public void write(String v) throws IOException { p.raw(v.getBytes(UTF8), true); }
    public void write(byte[] v) throws IOException { p.raw(v, false); }
    public void writeArrayBegin(int size) throws IOException { p.arrayHeader(size); }
    public void writeArrayEnd() { }
    public void writeMapBegin(int size) throws IOException { p.mapHeader(size); }
    public void writeMapBegin(short size) throws IOException { p.mapHeader(size); }
    public void writeMapEnd() { }
}
