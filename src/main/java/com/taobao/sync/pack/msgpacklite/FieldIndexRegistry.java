/*
 * Holds, per schema version, a table from canonical class name to field name to field index, which
 * SchemaCache reads in sync mode.
 */
package com.taobao.sync.pack.msgpacklite;

import java.util.HashMap;
import java.util.Map;

public class FieldIndexRegistry {
	private static Map<String, Map<String, Map<String,Integer>>> indexMaps = new HashMap<String, Map<String,Map<String,Integer>>>();
	
	/**
	 * Returns null when the version, class or field is missing at any level.
	 */
	public static Integer getFeildIndex(String schemaVersion, String className, String fieldName) {
		return indexMaps.containsKey(schemaVersion)?(indexMaps.get(schemaVersion).containsKey(className)?indexMaps.get(schemaVersion).get(className).get(fieldName):null):null;
	}
	
	public static boolean hasSchemaVersion(String schemaVersion) {
		return indexMaps.containsKey(schemaVersion);
	}
	
	/**
	 * Replaces any table already stored under that version.
	 */
	public static void saveSchemaMap(String schemaVersion, Map<String, Map<String,Integer>> schemaMap) {
		indexMaps.put(schemaVersion, schemaMap);		
	}
}
