// Stand-in for fastjson's JSON facade (outside library). The work is handed to Gson; beans are
// bound by their getters/setters as fastjson does (getFoo/isFoo -> "foo", so a Lombok
// `boolean isX` is "x"), public fields count too, @JSONField(name, serialize, deserialize) on the
// field, getter or setter is honoured, null values are left out, dates are epoch millis and
// untyped values come back as JSONObject / JSONArray / Integer / Long / BigDecimal.
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new JsonBinding.JsonTypesFactory())
            .registerTypeAdapterFactory(new JsonBinding.BeanFactory())
            .registerTypeHierarchyAdapter(java.util.Date.class, new JsonBinding.DateAdapter())
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    public static Object parse(String text) {
        JsonElement e = tree(text);
        return e == null ? null : toValue(e);
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONObject) {
            return (JSONObject) o;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> ref) {
        return parseObject(text, ref.getType());
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Type type) {
        JsonElement e = tree(text);
        if (e == null) {
            return null;
        }
        if (type == null || type == Object.class) {
            return (T) toValue(e);
        }
        if (type == String.class && !e.isJsonPrimitive()) {
            return (T) text;
        }
        Class<?> raw = TypeToken.get(type).getRawType();
        if (Map.class.isAssignableFrom(raw) && raw == type && !JSON.class.isAssignableFrom(raw)) {
            JSONObject json = (JSONObject) toValue(e);
            if (raw.isInstance(json)) {
                return (T) json;
            }
            try {
                Map<String, Object> map = (Map<String, Object>) raw.getDeclaredConstructor().newInstance();
                map.putAll(json);
                return (T) map;
            } catch (ReflectiveOperationException ex) {
                throw new JSONException("can't create " + raw, ex);
            }
        }
        if (java.util.Collection.class.isAssignableFrom(raw) && raw == type && e.isJsonArray()) {
            JSONArray array = (JSONArray) toValue(e);
            if (raw.isInstance(array)) {
                return (T) array;
            }
            try {
                java.util.Collection<Object> c = (java.util.Collection<Object>) raw.getDeclaredConstructor().newInstance();
                c.addAll(array);
                return (T) c;
            } catch (ReflectiveOperationException ex) {
                throw new JSONException("can't create " + raw, ex);
            }
        }
        try {
            return (T) GSON.fromJson(e, TypeToken.get(type));
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException ex) {
            throw new JSONException(ex.getMessage(), ex);
        }
    }

    public static JSONArray parseArray(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONArray) {
            return (JSONArray) o;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JsonElement e = tree(text);
        if (e == null) {
            return null;
        }
        if (!e.isJsonArray()) {
            throw new JSONException("not a JSON array: " + text);
        }
        List<T> list = new ArrayList<T>();
        for (JsonElement item : e.getAsJsonArray()) {
            list.add((T) parseElement(item, clazz));
        }
        return list;
    }

    /** A bean, list or map as JSONObject / JSONArray; strings, numbers and booleans as they are. */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean || javaObject instanceof Character) {
            return javaObject;
        }
        return toValue(GSON.toJsonTree(javaObject));
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return parseElement(GSON.toJsonTree(json), clazz);
    }

    public String toJSONString() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    static <T> T parseElement(JsonElement e, Type type) {
        if (type == Object.class) {
            @SuppressWarnings("unchecked") T v = (T) toValue(e);
            return v;
        }
        try {
            return GSON.fromJson(e, TypeToken.<T>get(type).getType());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException ex) {
            throw new JSONException(ex.getMessage(), ex);
        }
    }

    private static JsonElement tree(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException ex) {
            throw new JSONException(ex.getMessage(), ex);
        }
    }

    /** Gson tree to fastjson's untyped values. */
    static Object toValue(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            // Keys keep the order they have in the text, because JSONObject here is backed by a
            // LinkedHashMap. fastjson by default parses objects into a HashMap-backed JSONObject,
            // whose key order is not kept.
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.put(en.getKey(), toValue(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(toValue(item));
            }
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        String n = p.getAsString();
        if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
            BigInteger bi = new BigInteger(n);
            if (bi.bitLength() < 32) {
                return bi.intValue();
            }
            if (bi.bitLength() < 64) {
                return bi.longValue();
            }
            return bi;
        }
        return new BigDecimal(n);
    }

    // conversions shared by JSONObject and JSONArray (fastjson's TypeUtils casts)

    static String castToString(Object v) {
        return v == null ? null : v.toString();
    }

    static Long castToLong(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ex) {
            try {
                return new BigDecimal(s).longValue();
            } catch (NumberFormatException ex2) {
                throw new JSONException("can not cast to long, value : " + s);
            }
        }
    }

    static Integer castToInt(Object v) {
        Long l = castToLong(v);
        return l == null ? null : l.intValue();
    }

    static Double castToDouble(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            throw new JSONException("can not cast to double, value : " + s);
        }
    }

    static Boolean castToBoolean(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            // Any non-zero number counts as true here, so 2 gives true. fastjson's
            // TypeUtils.castToBoolean gives true only for 1.
            return ((Number) v).intValue() != 0;
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        if ("true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s) || "N".equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        }
        throw new JSONException("can not cast to boolean, value : " + s);
    }

    @SuppressWarnings("unchecked")
    static JSONObject castToJSONObject(Object v) {
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v instanceof Map) {
            return new JSONObject((Map<String, Object>) v);
        }
        if (v instanceof String) {
            return parseObject((String) v);
        }
        return (JSONObject) toJSON(v);
    }

    static JSONArray castToJSONArray(Object v) {
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof List) {
            return new JSONArray(new ArrayList<Object>((List<?>) v));
        }
        if (v instanceof String) {
            return parseArray((String) v);
        }
        return (JSONArray) toJSON(v);
    }

    static <T> T castTo(Object v, Type type) {
        if (v == null) {
            return null;
        }
        return parseElement(GSON.toJsonTree(v), type);
    }
}
