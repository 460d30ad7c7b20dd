/*
 * Derives, by reflection, the ordered list of serializable fields with their ids and accessible
 * Field handles, shared by ObjectPacker for writing and TypeCaster for reading. Field ids come
 * either from FieldIndexRegistry or from FieldId annotations, and fields without an id are left
 * out.
 */
package com.taobao.sync.pack.msgpacklite;

import com.laiwang.idl.msgpacklite.FieldInfo;
import com.taobao.sync.pack.msgpacklite.common.laiwang.FieldId;
import com.taobao.sync.pack.msgpacklite.exception.SchemaException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Field schemas per class, sync mode and schema version, built once by reflection and then reused.
 */
public class SchemaCache {
	/**
	 * Keys are Arrays.asList lists, whose equals and hashCode compare elements, so a fresh list
	 * with the same class, flag and version finds the same entry.
	 */
	private static ConcurrentHashMap<List<?>, Schema> cache = new ConcurrentHashMap<List<?>, Schema>();

	public static class Schema {
		public Class<?> type;
		public List<FieldInfo> fields;
		/**
		 * True when the type itself declares a method named decode; TypeCaster then hands values
		 * to Marshal.decode.
		 */
		public boolean hasDecode = true;

		private Schema(Class<?> type, List<FieldInfo> fields, boolean hasDecode) {
			this.type = type;
			this.fields = fields;
			this.hasDecode = hasDecode;
		}
	}

	/**
	 * The cache key is the class with toSync and schemaVersion, since they decide the field ids.
	 */
	public static Schema get(Class<?> type, boolean toSync, String schemaVersion) throws SchemaException {
		List<?> key = Arrays.asList(type, toSync, schemaVersion);
		Schema schema = cache.get(key);
		// Two threads may build the same schema at once; putIfAbsent keeps the first stored, and
		// each caller returns the one it built, which holds the same fields.
		if (schema == null) { // ignore concurrent
			String className = type.getCanonicalName();
			Field[] declaredFields = getAllFields(type);
			List<FieldInfo> fieldList = new ArrayList<FieldInfo>();
			FieldInfo field;

			for (Field fieldObj : declaredFields) {
				if (!FieldFilter.canMarshal(fieldObj))
					continue;
				field = new FieldInfo();
				fieldObj.setAccessible(true);
				field.reflectField = fieldObj;
				Integer fieldIndex = null;
				// In sync mode the id is looked up by canonical class name; a class with no
				// canonical name, such as an anonymous class, takes the annotation path instead.
				if(toSync && StringTool.isNotBlank(className)) {
					fieldIndex = FieldIndexRegistry.getFeildIndex(schemaVersion, className, fieldObj.getName());
					if(fieldIndex == null) {
						continue;
					}
					field.id = fieldIndex;
				} else {
					if(fieldObj.getAnnotation(FieldId.class) != null) {
						field.id = fieldObj.getAnnotation(FieldId.class).value();
					} else {
						continue;
					}
				}
				field.type = fieldObj.getType();
				field.genericType = fieldObj.getGenericType();
				fieldList.add(field);
			}

			// A class contributing no field with an id is rejected rather than cached.
			if (fieldList.size() == 0)
				throw new SchemaException("field array is empty");

			Method[] methods = type.getDeclaredMethods();
            boolean hasDecode = false;
            for(Method method:methods){
                if("decode".equals(method.getName())){
                    hasDecode = true;
                    break;
                }
            }
			schema = new Schema(type, fieldList, hasDecode);
			cache.putIfAbsent(key, schema);
		}

		return schema;
	}

	/**
	 * Collects the class's own fields first, then each superclass's in turn, stopping after
	 * Object, whose superclass is null.
	 */
	private static Field[] getAllFields(Class<?> type) {
		Field[] declaredFields = type.getDeclaredFields();
		Class<?> supType = type.getSuperclass();
		if (supType != null) {
			Field[] superFields = getAllFields(supType);
			Field[] fields = new Field[declaredFields.length + superFields.length];
			System.arraycopy(declaredFields, 0, fields, 0, declaredFields.length);
			System.arraycopy(superFields, 0, fields, declaredFields.length, superFields.length);
			declaredFields = fields;
		}
		return declaredFields;
	}
}
