// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite;

/** An enum written as its int value. */
public interface PackEnum {
    int valueOf();
}
