// Stand-in for fastjson's JSONObject (outside library): an ordered String->Object map with
// fastjson's typed getters; values are what JSON.parse gives (JSONObject, JSONArray, String,
// Integer, Long, BigDecimal, Boolean).
package com.alibaba.fastjson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, java.io.Serializable {

    private final Map<String, Object> map;

    /**
     * Both this and the capacity constructor use a LinkedHashMap, so keys stay in insertion order.
     * In fastjson these constructors give an unordered HashMap unless the ordered flag is passed.
     */
    public JSONObject() {
        map = new LinkedHashMap<String, Object>();
    }

    public JSONObject(int initialCapacity) {
        map = new LinkedHashMap<String, Object>(initialCapacity);
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map == null ? new LinkedHashMap<String, Object>() : map;
    }

    public JSONObject getJSONObject(String key) {
        JSONObject o = castToJSONObject(map.get(key));
        return o;
    }

    public JSONArray getJSONArray(String key) {
        return castToJSONArray(map.get(key));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return castTo(map.get(key), clazz);
    }

    public <T> T getObject(String key, Type type) {
        return castTo(map.get(key), type);
    }

    public String getString(String key) {
        return castToString(map.get(key));
    }

    public Boolean getBoolean(String key) {
        return castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean b = castToBoolean(map.get(key));
        return b != null && b;
    }

    public Integer getInteger(String key) {
        return castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer i = castToInt(map.get(key));
        return i == null ? 0 : i;
    }

    public Long getLong(String key) {
        return castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long l = castToLong(map.get(key));
        return l == null ? 0L : l;
    }

    public Double getDouble(String key) {
        return castToDouble(map.get(key));
    }

    public double getDoubleValue(String key) {
        Double d = castToDouble(map.get(key));
        return d == null ? 0D : d;
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return toJavaObject(this, clazz);
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    // Map

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<String, Object>(map));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
