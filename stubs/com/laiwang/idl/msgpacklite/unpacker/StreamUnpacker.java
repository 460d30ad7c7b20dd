// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite.unpacker;

import com.laiwang.idl.msgpacklite.MessageException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads msgpack values: integers as Integer (Long when they do not fit), raw data as byte[],
 * arrays as Object[], maps as Map.
 */
public class StreamUnpacker {
    private final DataInputStream in;

    public StreamUnpacker(InputStream in, int length) {
        this.in = new DataInputStream(in);
    }

    private static Object num(long v) {
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (Object) Integer.valueOf((int) v) : Long.valueOf(v);
    }

    private byte[] bytes(int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    private Object[] array(int n) throws IOException {
        Object[] a = new Object[n];
        for (int i = 0; i < n; i++) {
            a[i] = read();
        }
        return a;
    }

    private Map<Object, Object> map(int n) throws IOException {
        Map<Object, Object> m = new LinkedHashMap<Object, Object>();
        for (int i = 0; i < n; i++) {
            Object k = read();
            m.put(k, read());
        }
        return m;
    }

    public Object read() throws IOException {
        int b = in.readUnsignedByte();
        if (b <= 0x7f) return Integer.valueOf(b);
        if (b >= 0xe0) return Integer.valueOf((byte) b);
        if ((b & 0xf0) == 0x80) return map(b & 0x0f);
        if ((b & 0xf0) == 0x90) return array(b & 0x0f);
        if ((b & 0xe0) == 0xa0) return bytes(b & 0x1f);
        switch (b) {
            case 0xc0: return null;
            case 0xc2: return Boolean.FALSE;
            case 0xc3: return Boolean.TRUE;
            case 0xc4: return bytes(in.readUnsignedByte());
            case 0xc5: return bytes(in.readUnsignedShort());
            case 0xc6: return bytes(in.readInt());
            case 0xca: return Float.valueOf(in.readFloat());
            case 0xcb: return Double.valueOf(in.readDouble());
            case 0xcc: return Integer.valueOf(in.readUnsignedByte());
            case 0xcd: return Integer.valueOf(in.readUnsignedShort());
            case 0xce: return num(in.readInt() & 0xffffffffL);
            case 0xcf: return Long.valueOf(in.readLong());
            case 0xd0: return Integer.valueOf(in.readByte());
            case 0xd1: return Integer.valueOf(in.readShort());
            case 0xd2: return Integer.valueOf(in.readInt());
            case 0xd3: return num(in.readLong());
            case 0xd9: return bytes(in.readUnsignedByte());
            case 0xda: return bytes(in.readUnsignedShort());
            case 0xdb: return bytes(in.readInt());
            case 0xdc: return array(in.readUnsignedShort());
            case 0xdd: return array(in.readInt());
            case 0xde: return map(in.readUnsignedShort());
            case 0xdf: return map(in.readInt());
            default: throw new MessageException("unknown msgpack type 0x" + Integer.toHexString(b));
        }
    }
}
