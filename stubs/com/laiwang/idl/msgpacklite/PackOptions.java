// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite;

public class PackOptions {
    /** false: dates are written as epoch milliseconds. */
    public static boolean SupportWriteDate = false;
}
