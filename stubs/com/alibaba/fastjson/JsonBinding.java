// Part of the fastjson stand-in (outside library): the Gson adapters behind JSON. Beans are read
// and written through their properties the way fastjson names them: getFoo()/isFoo() -> "foo",
// setFoo(x) -> "foo", public fields by their name, @JSONField on field, getter or setter.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class JsonBinding {

    private JsonBinding() {
    }

    /** JSONObject / JSONArray (and fields typed JSON) as untyped trees. */
    static final class JsonTypesFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            if (!JSON.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<JSON>() {
                @Override
                public void write(JsonWriter out, JSON value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else if (value instanceof JSONObject) {
                        out.beginObject();
                        for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                            if (e.getValue() != null) {
                                out.name(e.getKey());
                                writeValue(gson, out, e.getValue(), Object.class);
                            }
                        }
                        out.endObject();
                    } else {
                        out.beginArray();
                        for (Object o : (JSONArray) value) {
                            if (o == null) {
                                out.nullValue();
                            } else {
                                writeValue(gson, out, o, Object.class);
                            }
                        }
                        out.endArray();
                    }
                }

                @Override
                public JSON read(JsonReader in) throws IOException {
                    return (JSON) JSON.toValue(tree.read(in));
                }
            };
        }
    }

    /** Dates as epoch milliseconds, as fastjson writes them. */
    static final class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Only epoch milliseconds are accepted, and any other text throws. A quoted number
            // also works, since nextString reads number tokens as text. fastjson's date reader
            // also parses date strings, such as ISO 8601 text.
            String s = in.nextString();
            try {
                return new Date(Long.parseLong(s));
            } catch (NumberFormatException e) {
                throw new JSONException("can not cast to Date, value : " + s);
            }
        }
    }

    static void writeValue(Gson gson, JsonWriter out, Object value, Type declared) throws IOException {
        Type t = declared;
        Class<?> raw = TypeToken.get(declared).getRawType();
        if (!(value instanceof Collection || value instanceof Map || value.getClass().isArray())
                || raw == Object.class || !raw.isInstance(value)) {
            t = value.getClass();
        }
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> a = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(t));
        a.write(out, value);
    }

    /** One bean property: how it is read from an object and how it is set. */
    static final class Property {
        String name;
        Method getter;
        Field getField;
        Type getType;
        Method setter;
        Field setField;
        Type setType;
    }

    static final class BeanInfo {
        final Map<String, Property> out = new TreeMap<String, Property>();
        final Map<String, Property> in = new HashMap<String, Property>();
        final Map<String, Property> inLower = new HashMap<String, Property>();
    }

    private static final Map<Class<?>, BeanInfo> BEANS = new ConcurrentHashMap<Class<?>, BeanInfo>();

    static boolean isBean(Class<?> c) {
        if (c.isPrimitive() || c.isArray() || c.isEnum() || c.isInterface() || c.isAnnotation()
                || Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)
                || Number.class.isAssignableFrom(c) || CharSequence.class.isAssignableFrom(c)
                || JSON.class.isAssignableFrom(c) || JsonElement.class.isAssignableFrom(c)
                || Date.class.isAssignableFrom(c) || Throwable.class.isAssignableFrom(c)) {
            return false;
        }
        String n = c.getName();
        return !(n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("kotlin.") || n.startsWith("com.google.gson.") || n.startsWith("sun.")
                || n.startsWith("jdk."));
    }

    static String propertyOf(String methodName, int prefix) {
        String rest = methodName.substring(prefix);
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Field findField(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        return null;
    }

    /** The field behind a property ("foo" or, for a boolean, "isFoo"). */
    private static Field fieldOf(Class<?> c, String prop) {
        Field f = findField(c, prop);
        if (f == null) {
            f = findField(c, "is" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1));
            if (f != null && f.getType() != boolean.class && f.getType() != Boolean.class) {
                f = null;
            }
        }
        return f;
    }

    private static Property prop(Map<String, Property> m, String name) {
        Property p = m.get(name);
        if (p == null) {
            p = new Property();
            p.name = name;
            m.put(name, p);
        }
        return p;
    }

    static BeanInfo info(Class<?> c) {
        BeanInfo bi = BEANS.get(c);
        if (bi != null) {
            return bi;
        }
        bi = new BeanInfo();
        Map<String, Property> byProp = new HashMap<String, Property>();
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String n = m.getName();
            int params = m.getParameterTypes().length;
            if (params == 0 && m.getReturnType() != void.class) {
                String p;
                if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) {
                    p = propertyOf(n, 3);
                } else if (n.startsWith("is") && n.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    p = propertyOf(n, 2);
                } else {
                    continue;
                }
                Property pr = prop(byProp, p);
                if (pr.getter == null || m.getDeclaringClass() != pr.getter.getDeclaringClass()
                        && pr.getter.getDeclaringClass().isAssignableFrom(m.getDeclaringClass())) {
                    pr.getter = m;
                    pr.getType = m.getGenericReturnType();
                }
            } else if (params == 1 && n.startsWith("set") && n.length() > 3) {
                Property pr = prop(byProp, propertyOf(n, 3));
                if (pr.setter == null) {
                    pr.setter = m;
                    pr.setType = m.getGenericParameterTypes()[0];
                }
            }
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Property pr = byProp.get(f.getName());
                if (pr == null && Modifier.isPublic(mod)) {
                    pr = prop(byProp, f.getName());
                }
                if (pr == null) {
                    pr = byPropFromIsField(byProp, f);
                }
                if (pr == null) {
                    // no accessor: the field is still set on reading (Kotlin vals, final fields)
                    pr = prop(byProp, f.getName());
                    if (pr.setter == null && pr.setField == null) {
                        pr.setField = f;
                        pr.setType = f.getGenericType();
                    }
                    continue;
                }
                if (pr.getter == null && pr.getField == null && Modifier.isPublic(mod)) {
                    pr.getField = f;
                    pr.getType = f.getGenericType();
                }
                if (pr.setter == null && pr.setField == null) {
                    pr.setField = f;
                    pr.setType = f.getGenericType();
                }
            }
        }
        for (Property pr : byProp.values()) {
            Field f = fieldOf(c, pr.name);
            JSONField fa = f == null ? null : f.getAnnotation(JSONField.class);
            JSONField ga = pr.getter == null ? null : pr.getter.getAnnotation(JSONField.class);
            JSONField sa = pr.setter == null ? null : pr.setter.getAnnotation(JSONField.class);
            if (ga == null) {
                ga = fa;
            }
            if (sa == null) {
                sa = fa;
            }
            if ((pr.getter != null || pr.getField != null) && (ga == null || ga.serialize())) {
                String name = ga != null && ga.name().length() > 0 ? ga.name() : pr.name;
                bi.out.put(name, pr);
            }
            if ((pr.setter != null || pr.setField != null) && (sa == null || sa.deserialize())) {
                String name = sa != null && sa.name().length() > 0 ? sa.name() : pr.name;
                bi.in.put(name, pr);
                bi.inLower.put(name.toLowerCase().replace("_", "").replace("-", ""), pr);
            }
        }
        BEANS.put(c, bi);
        return bi;
    }

    private static Property byPropFromIsField(Map<String, Property> byProp, Field f) {
        String n = f.getName();
        if ((f.getType() == boolean.class || f.getType() == Boolean.class) && n.length() > 2
                && n.startsWith("is") && Character.isUpperCase(n.charAt(2))) {
            return byProp.get(propertyOf(n, 2));
        }
        return null;
    }

    /** Lombok / Kotlin beans and plain classes with public fields. */
    static final class BeanFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            if (!isBean(raw)) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    Class<?> c = value.getClass();
                    BeanInfo bi = info(c);
                    out.beginObject();
                    for (Map.Entry<String, Property> e : bi.out.entrySet()) {
                        Property p = e.getValue();
                        Object v;
                        try {
                            if (p.getter != null) {
                                p.getter.setAccessible(true);
                                v = p.getter.invoke(value);
                            } else {
                                p.getField.setAccessible(true);
                                v = p.getField.get(value);
                            }
                        } catch (InvocationTargetException ex) {
                            throw new JSONException("get property " + p.name + " of " + c.getName() + " failed", ex.getCause());
                        } catch (IllegalAccessException | RuntimeException ex) {
                            throw new JSONException("get property " + p.name + " of " + c.getName() + " failed", ex);
                        }
                        if (v == null) {
                            continue;
                        }
                        out.name(e.getKey());
                        writeValue(gson, out, v, $Gson$Types.resolve(c, c, p.getType));
                    }
                    out.endObject();
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (in.peek() != JsonToken.BEGIN_OBJECT) {
                        throw new JSONException("expect '{' for " + raw.getName() + ", but " + in.peek());
                    }
                    T obj = (T) newInstance(raw);
                    BeanInfo bi = info(raw);
                    in.beginObject();
                    while (in.hasNext()) {
                        String name = in.nextName();
                        Property p = bi.in.get(name);
                        if (p == null) {
                            p = bi.inLower.get(name.toLowerCase().replace("_", "").replace("-", ""));
                        }
                        if (p == null || in.peek() == JsonToken.NULL) {
                            in.skipValue();
                            continue;
                        }
                        Type t = $Gson$Types.resolve(type.getType(), raw, p.setType);
                        Object v;
                        if (TypeToken.get(t).getRawType() == Object.class) {
                            v = JSON.toValue(gson.getAdapter(JsonElement.class).read(in));
                        } else {
                            v = gson.getAdapter(TypeToken.get(t)).read(in);
                        }
                        if (v == null) {
                            continue;
                        }
                        try {
                            if (p.setter != null) {
                                p.setter.setAccessible(true);
                                p.setter.invoke(obj, v);
                            } else {
                                p.setField.setAccessible(true);
                                p.setField.set(obj, v);
                            }
                        } catch (InvocationTargetException ex) {
                            throw new JSONException("set property " + name + " of " + raw.getName() + " failed", ex.getCause());
                        } catch (IllegalAccessException | RuntimeException ex) {
                            throw new JSONException("set property " + name + " of " + raw.getName() + " failed", ex);
                        }
                    }
                    in.endObject();
                    return obj;
                }
            };
        }
    }

    static Object newInstance(Class<?> c) {
        if (Modifier.isAbstract(c.getModifiers())) {
            throw new JSONException("can't create abstract class " + c.getName());
        }
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                // Without a no-argument constructor, the object is allocated without running any
                // constructor, so field initializers are skipped. fastjson instead builds such a
                // class through one of its declared constructors, passing it the matching JSON
                // values.
                return UnsafeAllocator.INSTANCE.newInstance(c);
            } catch (Exception ex) {
                throw new JSONException("can't create " + c.getName(), ex);
            }
        } catch (InvocationTargetException e) {
            throw new JSONException("create " + c.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new JSONException("can't create " + c.getName(), e);
        }
    }
}
