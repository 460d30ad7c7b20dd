// Stand-in for the msgpack-lite codec (com.laiwang.idl), outside code the project does not hold.
// Plain msgpack, written from the project's callers (ObjectPacker, TypeCaster, RPCService).
package com.laiwang.idl.msgpacklite;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/** One serialized field of a bean: its id on the wire and the Java field. */
public class FieldInfo {
    public int id;
    public Field reflectField;
    public Class<?> type;
    public Type genericType;
}
