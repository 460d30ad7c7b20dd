/*
 * Turns the loosely typed values produced by a MessageReader back into Java types, mirroring what
 * ObjectPacker writes. castByType and cast dispatch on the target type. Arrays are rebuilt element
 * by element, and schema beans are instantiated and filled from a map keyed by field id. List and
 * Map targets take their element types from generic parameters, and other targets go through
 * number conversion. fromSync and schemaVersion pass unchanged through every recursive call, so
 * nested beans resolve their schemas the same way as their parent.
 */
package com.taobao.sync.pack;

import com.laiwang.idl.MessageReader;
import com.laiwang.idl.msgpacklite.FieldInfo;
import com.laiwang.idl.msgpacklite.MessageException;
import com.laiwang.idl.msgpacklite.unpacker.StreamUnpacker;
import com.taobao.sync.pack.msgpacklite.SchemaCache;
import com.taobao.sync.pack.msgpacklite.SchemaCache.Schema;
import com.taobao.sync.pack.msgpacklite.common.annotation.RpcVO;
import com.taobao.sync.pack.msgpacklite.common.laiwang.Marshal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class TypeCaster {
	/**
	 * Reads a single value from src and casts it to type; any exception from reading or casting is
	 * printed and null is returned, so null means either a nil payload or a failure.
	 */
	public static Object convertBytes2Object(Class<?> type, byte[] src, boolean fromSync, String schemaVersion) {
		Object ret = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(src);
		try{
			MessageReader reader = new MessageReader(new StreamUnpacker(bis, src.length));
			ret = castByType(type, reader.read(), fromSync, schemaVersion);
		}catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static Object cast(Class<?> type, Object v) throws Exception {
		return cast(type, v, false, null);
	}
	public static Object cast(Class<?> type, Object v, boolean fromSync, String schemaVersion) throws Exception {
		if (v == null) {
			return null;
		}
		// Primitive arrays on both sides are returned without copying, for example a decoded
		// byte[] requested as byte[].
		if (type.isArray()) {
			// primitive arrays are passed through unchanged
			if (type.getComponentType().isPrimitive() && v.getClass().getComponentType().isPrimitive()) {
				return v;
			}
			return castArray(type.getComponentType(), v, fromSync, schemaVersion);
		} else if (type.isAnnotationPresent(RpcVO.class) || Marshal.class.isAssignableFrom(type)) {
			return castBean(type, v, fromSync, schemaVersion);
		} else if (type == String.class && v instanceof byte[]) {
			return new String((byte[]) v, "UTF-8");
		} else if (type == List.class || type == Map.class) {
			throw new MessageException("object can not be nest list & map:" + type);
		} else {
			return convertNumber(type, v);
		}
	}
	
	/**
	 * Converts only when v is a Number of another class, e.g. Integer 300 requested as Byte gives
	 * 44 (300 - 256), and Long 1000 requested as Date gives one second past the epoch; anything
	 * else, such as a Boolean, is returned unchanged.
	 */
	private static Object convertNumber(Class<?> type, Object v) throws Exception {
		if (v.getClass() != type && v instanceof Number) {
			Number n = (Number) v;
			if (type == Integer.class || type == Integer.TYPE) {
				return Integer.valueOf(n.intValue());
			} else if (type == Long.class || type == Long.TYPE) {
				return Long.valueOf(n.longValue());
			} else if (type == Short.class || type == Short.TYPE) {
				return Short.valueOf(n.shortValue());
			} else if (type == Float.class || type == Float.TYPE) {
				return Float.valueOf(n.floatValue());
			} else if (type == Double.class || type == Double.TYPE) {
				return Double.valueOf(n.doubleValue());
			} else if (type == Byte.class || type == Byte.TYPE) {
				return Byte.valueOf(n.byteValue());
			} else if (type == Date.class) {
				return new Date(n.longValue());
			} else if (type.isEnum()) {
				Method m = type.getMethod("get", int.class);
				return m.invoke(null, n.intValue());
			}
		}
		return v;
	}

	public static Object asList(Class<?> type, Object v) throws Exception {
		return asList(type, v, false, null);
	}
	/**
	 * A decoded list arrives as an array; each element is cast to type and collected in a new
	 * ArrayList, with Array.get boxing primitive elements.
	 */
	public static Object asList(Class<?> type, Object v, boolean fromSync, String schemaVersion) throws Exception {
		if (v == null) {
			return null;
		}
		if (v.getClass().isArray()) {
			List<Object> objList = new ArrayList<Object>();
			int len = Array.getLength(v);
			for (int i = 0; i < len; i++) {
				Object o = Array.get(v, i);
				objList.add(cast(type, o, fromSync, schemaVersion));
			}
			return objList;
		} else {
			throw new MessageException("object not Array " + v.getClass() + ", need:" + type);
		}
	}

	public static Object asMap(Class<?> keyType, Class<?> valueType, Object v) throws Exception {
		return asMap(keyType, valueType, v, false, null);
	}
	/**
	 * Keys and values are cast independently into a new HashMap; keys that become equal after
	 * casting overwrite one another, the later one in iteration order winning.
	 */
	public static Object asMap(Class<?> keyType, Class<?> valueType, Object v, boolean fromSync, String schemaVersion) throws Exception {
		Map<Object, Object> ret = new HashMap<Object, Object>();
		Map<?, ?> objMap = (Map<?, ?>) v;
		for (Entry<?, ?> e : objMap.entrySet()) {
			Object key = cast(keyType, e.getKey(), fromSync, schemaVersion);
			ret.put(key, cast(valueType, e.getValue(), fromSync, schemaVersion));
		}
		return ret;
	}

	private static Object castArray(Class<?> type, Object v, boolean fromSync, String schemaVersion) throws Exception {
		if (!v.getClass().isArray()) {
			throw new MessageException("object not Array " + v.getClass() + ", need:" + type);
		} else {
			int len = Array.getLength(v);
			// The new array has the requested component type, so each cast result must be
			// assignable to it or Array.set throws.
			Object newArr = Array.newInstance(type, len);
			for (int i = 0; i < len; i++) {
				Object o = Array.get(v, i);
				Array.set(newArr, i, cast(type, o, fromSync, schemaVersion));
			}
			return newArr;
		}
	}

	/**
	 * Needs an accessible no-argument constructor on type; the incoming value must be a map from
	 * field id to value.
	 */
	private static Object castBean(Class<?> type, Object v, boolean fromSync, String schemaVersion) throws Exception {
		if (!(v instanceof Map<?, ?>)) {
			throw new MessageException("object not Map " + v.getClass() + ", need:" + type);
		}
		Object result = type.newInstance();
		Schema schema = SchemaCache.get(type, fromSync, schemaVersion);

		Map<?, ?> objMap = (Map<?, ?>) v;
		for (FieldInfo field : schema.fields) {
			Object fieldValue = objMap.get(field.id);
			// Ids absent from the map leave the field at the value the constructor gave it, so a
			// payload carrying only some ids still decodes.
			if (fieldValue == null) {
				// skip check null property...
				continue;
			}
			Class<?> fieldType = field.type;
			if (fieldType == Map.class && fieldValue instanceof Map<?, ?>) {
				// Generic arguments must be plain classes for these casts to succeed.
				ParameterizedType pt = (ParameterizedType) field.genericType;
				fieldValue = asMap((Class<?>) pt.getActualTypeArguments()[0], (Class<?>) pt.getActualTypeArguments()[1], fieldValue, fromSync, schemaVersion);
			} else if (fieldType == List.class) {
				ParameterizedType pt = (ParameterizedType) field.genericType;
				fieldValue = asList((Class<?>) pt.getActualTypeArguments()[0], fieldValue, fromSync, schemaVersion);
			} else {
				fieldValue = cast(fieldType, fieldValue, fromSync, schemaVersion);
			}
			// When the type declares a method named decode, each value goes to it with the field
			// id instead of being set reflectively, and an exception from it skips only that
			// field.
			if(schema.hasDecode) {
				try {
					((Marshal) result).decode(field.id, fieldValue);				
				} catch (Exception e) {
					//nothing to do
				}
			}else {
				field.reflectField.set(result, fieldValue);
			}
		}

		return result;
	}

	/**
	 * Cast object according given type.
	 */
	public static Object[] batchCast(Type[] types, Object[] values, boolean fromSync, String schemaVersion) throws Exception {
		if (types.length != values.length) {
			throw new MessageException("types num is not match values");
		}

		List<Object> casted = new ArrayList<Object>(types.length);
		for (int i = 0; i < types.length; i++) {
			Object result = castByType(types[i], values[i], fromSync, schemaVersion);
			casted.add(result);
		}
		return casted.toArray();
	}

	/**
	 * Plain classes go to cast; the only parameterized types accepted are List<X> and Map<K,V>
	 * with class arguments, and wildcards or type variables are rejected.
	 */
	public static Object castByType(Type type, Object v, boolean fromSync, String schemaVersion) throws Exception {
		if (type instanceof Class<?>) {
			return cast((Class<?>) type, v, fromSync, schemaVersion);
		} else if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			Type rt = pt.getRawType();
			if (rt instanceof Class) {
				Class<?> rtClz = (Class<?>) rt;
				if (rtClz == List.class) {
					return asList((Class<?>) pt.getActualTypeArguments()[0], v, fromSync, schemaVersion);
				} else if (rtClz == Map.class) {
					return asMap((Class<?>) pt.getActualTypeArguments()[0], (Class<?>) pt.getActualTypeArguments()[1], v, fromSync, schemaVersion);
				}
			}
			throw new MessageException("type can not be nest generic type");
		} else {
			throw new MessageException("type forbbinden :" + type);
		}
	}

}
