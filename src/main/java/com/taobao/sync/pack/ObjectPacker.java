/*
 * Serializes an object graph into an in-memory byte buffer through a MessagePacker stacked on a
 * DataOutputStream. packValue dispatches on the runtime class. Annotated or Marshal beans go to
 * packFields, which writes a map from schema field id to packed field value. Maps, lists and
 * arrays recurse through packMap and packArray, and scalars are written directly. Output
 * accumulates across calls with no reset.
 */
package com.taobao.sync.pack;

import com.laiwang.idl.msgpacklite.FieldInfo;
import com.laiwang.idl.msgpacklite.PackEnum;
import com.laiwang.idl.msgpacklite.PackOptions;
import com.laiwang.idl.msgpacklite.packer.DataStreamPacker;
import com.laiwang.idl.msgpacklite.packer.MessagePacker;
import com.taobao.sync.pack.msgpacklite.SchemaCache;
import com.taobao.sync.pack.msgpacklite.common.annotation.RpcVO;
import com.taobao.sync.pack.msgpacklite.common.laiwang.Marshal;
import com.taobao.sync.pack.msgpacklite.exception.ObjectTypeException;
import com.taobao.sync.pack.msgpacklite.exception.SchemaException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ObjectPacker {

    ByteArrayOutputStream buffer;
    DataOutputStream dataStream;    
    DataStreamPacker streamPacker;
    MessagePacker packer;

    /**
     * Each layer wraps the previous one, so everything the packer emits ends up in buffer.
     */
    public ObjectPacker() {
        buffer = new ByteArrayOutputStream();
    	dataStream = new DataOutputStream(buffer);
        streamPacker = new DataStreamPacker(dataStream);
        packer = new MessagePacker(streamPacker);
    }

    /**
     * Returns a new array holding every byte written since construction, so packing two values and
     * then calling this yields both back to back.
     */
    public byte[] getBytes() {
        return buffer.toByteArray();
    }

    /**
     * The schema picked by type, toSync and schemaVersion fixes both which fields are written and
     * the id each is keyed by: registry ids when toSync is set, annotation ids otherwise.
     */
    public void packFields(Class<?> type, Object object , boolean toSync, String schemaVersion) throws IOException, IllegalAccessException, SchemaException{
        List<FieldInfo> fieldList = SchemaCache.get(type, toSync, schemaVersion).fields;
        // An empty or missing field list is written as a zero-length array, not as an empty map.
        if(fieldList == null || fieldList.size() == 0) {
        	packer.writeArrayBegin(0);
        	packer.writeArrayEnd();
        } else {
        	packer.writeMapBegin((short)fieldList.size());
            for(FieldInfo field : fieldList){
            	// Each entry is the field id written as a short, followed by the field's current
            	// value read reflectively from object.
            	packer.write((short)field.id);
                packValue(field.reflectField.get(object),toSync, schemaVersion);
            }
            
            packer.writeMapEnd();
        }        
    }

    public void pack(Object object) throws IOException, IllegalAccessException, SchemaException{
		packValue(object, false, null);
    }

    /**
     * Null becomes nil. The bean check comes first, so a schema class that also implements Map or
     * List is still packed field by field.
     */
    public void packValue(Object value, boolean toSync, String schemaVersion) throws IOException, IllegalAccessException, SchemaException {
        if(value == null){
            packer.writeNil();
            return;
        }
        Class<?> type = value.getClass();
        if(type.isAnnotationPresent(RpcVO.class) || Marshal.class.isAssignableFrom(type)) {
            packFields(type, value, toSync, schemaVersion);
        } else if(value instanceof Map){
        	packMap((Map<?,?>)value, toSync, schemaVersion);
		} else if (value instanceof List) {
            // A list is copied into an Object[] so it can share the array path; that array's
            // component type is never byte, so a List of Byte is written element by element.
            Object[] array = ((List<?>)value).toArray();
            packArray(array.getClass(), array, toSync, schemaVersion);
		} else if(type.isArray()){
			packArray(type, value, toSync, schemaVersion);
        } else if(type == String.class){
            packer.write((String)value);
        } else if(type == Integer.class){
            packer.write((Integer)value);
        } else if(type == Short.class){
            packer.write((Short)value);
        } else if(type == Date.class){
            // With SupportWriteDate off, a date is written as epoch milliseconds, which TypeCaster
            // turns back into a Date when the target type is Date.
            if(PackOptions.SupportWriteDate){
                packer.write((Date)value);
            }else{
                packer.write(((Date)value).getTime());
            }
        } else if(type == Long.class){
            packer.write((Long)value);
        } else if(type == Boolean.class){
            packer.write((Boolean)value);
        } else if(type == Float.class) {
            packer.write((Float)value);
        } else if(type == Double.class){
            packer.write((Double)value);
        } else if(type == Byte.class) {
            packer.write((Byte)value);
        } else if(type.isEnum()){
            // Enums must implement PackEnum; the value written is whatever its valueOf() returns.
            packer.write(((PackEnum)value).valueOf());
        }else{
            throw new ObjectTypeException("unknown objectype:"+type.getName());
        }
    }

    private void packArray(Class<?> type, Object value, boolean toSync, String schemaVersion) throws IOException, IllegalAccessException, SchemaException {
        // Only a primitive byte[] is written as one raw binary value.
        if(type.getComponentType() == Byte.TYPE) {// byte[]
            packer.write((byte[])value);
        } else {
            int lenght = Array.getLength(value);
            packer.writeArrayBegin(lenght);
            for(int i = 0; i < lenght; i++){
                packValue(Array.get(value, i), toSync, schemaVersion);
            }
            packer.writeArrayEnd();
        }
    }

    private void packMap(Map<?, ?> value, boolean toSync, String schemaVersion) throws IOException, IllegalAccessException, SchemaException {
        packer.writeMapBegin(value.size());
        for(Entry<?, ?> entry : value.entrySet()) {
            packValue(entry.getKey(), toSync, schemaVersion);
            packValue(entry.getValue(), toSync, schemaVersion);
        }
        packer.writeMapEnd();
    }
}
