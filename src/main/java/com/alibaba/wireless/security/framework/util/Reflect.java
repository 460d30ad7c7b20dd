package com.alibaba.wireless.security.framework.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * 反射工具类。
 */
public class Reflect {

    private final Object target;
    /**
     * A flag for {@link #target} indicating whether it is a {@link Class} to be
     * used for static field/member access only
     */
    private final boolean isClass;

    @SuppressWarnings("unchecked")
    private Reflect(Object object) {
        target = object;
        isClass = false;
    }

    /**
     * Wrap an object for reflection.
     *
     * @param object An object to be wrapped for reflection
     * @return A wrapped object, to be used for further reflections.
     */
    public static Reflect wrap(Object object) {
        return new Reflect(object);
    }

    /**
     * A void method returns the receiver wrapped, so calls can be chained. Otherwise the result is
     * wrapped, null included. Any failure, including one thrown by the method itself, becomes
     * ReflectException.
     */
    private static Reflect invokeMethod(Method method, Object object, Object... args) throws ReflectException {
        try {
            makeAccessible(method);
            if (method.getReturnType() == void.class) {
                method.invoke(object, args);
                return wrap(object);
            } else {
                return wrap(method.invoke(object, args));
            }
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Get the corresponding wrapper type for a type.
     * <p/>
     * E.g. <code>java.lang.Integer</code> for <code>int</code>
     *
     * @param primitiveType A primitive type
     * @return The corresponding wrapper type, or <code>primitiveType</code> if it is not a primitive type.
     */
    public static Class<?> toWrapperClass(Class<?> primitiveType) {
        // Null gives null and non-primitive types come back unchanged. For example, String stays
        // String and int becomes Integer.
        if (primitiveType == null) return null;
        if (primitiveType.isPrimitive()) {
            if (boolean.class == primitiveType) {
                return Boolean.class;
            } else if (int.class == primitiveType) {
                return Integer.class;
            } else if (long.class == primitiveType) {
                return Long.class;
            } else if (short.class == primitiveType) {
                return Short.class;
            } else if (byte.class == primitiveType) {
                return Byte.class;
            } else if (double.class == primitiveType) {
                return Double.class;
            } else if (float.class == primitiveType) {
                return Float.class;
            } else if (char.class == primitiveType) {
                return Character.class;
            } else if (void.class == primitiveType) {
                return Void.class;
            }
        }
        return primitiveType;
    }

    /**
     * Make an accessible object accessible.
     *
     * @param accessible An accessible object
     * @return The argument accessible object
     */
    public static <T extends AccessibleObject> T makeAccessible(T accessible) {
        if (accessible == null) {
            return null;
        }
        // Public members of public classes need no change
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers()))
                return accessible;
        }
        // Other members are opened in place and the same object is returned.
        if (!accessible.isAccessible())
            accessible.setAccessible(true);
        return accessible;
    }

    /**
     * Exact lookup: public methods, including inherited ones, come first. After that it tries
     * declared methods of each class up to Object. Parameter types must equal the argument
     * classes, so an Integer argument does not find an int parameter here.
     */
    private Method findMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = getType();
        try {
            return type.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            do {
                try {
                    return type.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);
            throw new NoSuchMethodException();
        }
    }

    private boolean matchesMethod(Method method, String name, Class<?>[] parameterTypes) {
        return method.getName().equals(name) && matchParameterTypes(method.getParameterTypes(), parameterTypes);
    }

    private boolean matchParameterTypes(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        // Arity must match exactly, so a varargs method needs its array passed as one argument.
        if (declaredTypes.length != actualTypes.length) return false;
        for (int i = 0; i < actualTypes.length; i++) {
            // A null argument matches any parameter type:
            // take this into consideration, if the actualType is the NULL marker class
            if (actualTypes[i] == NullMarker.class)
                continue;

            // Widen primitive types to their corresponding wrappers
            if (toWrapperClass(declaredTypes[i]).isAssignableFrom(toWrapperClass(actualTypes[i])))
                continue;
            return false;
        }
        return true;
    }

    /**
     * Get the runtime types of the given values
     *
     * @return The types, with {@link NullMarker} for null values.
     */
    private static Class<?>[] typesOf(Object... values) {
        // A null array gives zero types, which means a no-argument lookup.
        if (values == null) return new Class<?>[0];
        Class<?>[] result = new Class<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // NullMarker never equals a declared type, so a null argument can only be matched by
            // findSimilarMethod.
            result[i] = value == null ? NullMarker.class : value.getClass();
        }
        return result;
    }

    private static Object unwrap(Object object) {
        // Only setField unwraps. Arguments to invoke are passed as they are.
        if (object instanceof Reflect) return ((Reflect) object).get();
        return object;
    }

    /**
     * Fallback for when the exact signature is missing: the first compatible public method wins,
     * then declared methods up the superclass chain. With several compatible overloads, the one
     * chosen depends on the order getMethods returns.
     */
    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = getType();

        // first priority: find a public method with a "similar" signature in class hierarchy
        // similar interpreted in when primitive argument types are converted to their wrappers
        for (Method method : type.getMethods()) {
            if (matchesMethod(method, name, types))
                return method;
        }

        // second priority: find a non-public method with a "similar" signature in class hierarchy
        do {
            for (Method method : type.getDeclaredMethods()) {
                if (matchesMethod(method, name, types))
                    return method;
            }
            type = type.getSuperclass();
        } while (type != null);

        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(types) + " could be found on type " + getType() + ".");
    }

    /**
     * Set a field value
     *
     * @param name  The field name
     * @param value The new field value
     * @return The same wrapped object, to be used for further reflection.
     * @throws ReflectException If any reflection exception occurred.
     */
    public Reflect setField(String name, Object value) throws ReflectException {
        try {
            Field field = findField(name);
            field.set(target, unwrap(value));
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Public fields, including inherited ones, are returned as they are. Otherwise the nearest
     * declared field of that name up the superclass chain is made accessible, so a subclass field
     * hides a superclass field of the same name.
     */
    private Field findField(String name) throws ReflectException {
        Class<?> type = getType();
        // Try getting a public field
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);

            // Rethrows the NoSuchFieldException from the public lookup.
            throw new ReflectException(e);
        }
    }

    /**
     * Invoke a method by name without arguments.
     * <p/>
     * This is a convenience method for calling
     * <code>invoke(name, new Object[0])</code>
     *
     * @return The wrapped return value or the same wrapped object, if the
     * method returns <code>void</code>, to be used for further
     * reflection.
     * @throws ReflectException If any reflection exception occurred.
     */
    public Reflect invokeNoArgs(String name) throws ReflectException {
        return invoke(name, new Object[0]);
    }

    /**
     * Invoke a method by name and arguments.
     * <p/>
     * This will try to find a method with a signature matching the argument
     * types. If the method is not visible, it will be made accessible.
     *
     * @param name The method name
     * @param args The method arguments
     * @return The wrapped return value or the same wrapped object, if the
     * method returns <code>void</code>, to be used for further
     * reflection.
     * @throws ReflectException If any reflection exception occurred.
     */
    @SuppressWarnings("unchecked")
    public Reflect invoke(String name, Object... args) throws ReflectException {
        // The exact signature is tried first and the similar one second. The same args array is
        // passed to whichever is found.
        Class<?>[] types = typesOf(args);
        try {
            Method method = findMethod(name, types);
            return invokeMethod(method, target, args);
        } catch (NoSuchMethodException e) {
            try {
                Method method1 = findSimilarMethod(name, types);
                return invokeMethod(method1, target, args);
            } catch (NoSuchMethodException e1) {
                throw new ReflectException(e1);
            }
        }
    }

    /**
     * Get a field value.
     *
     * @param name The field name
     * @return The field value
     * @throws ReflectException If any reflection exception occurred.
     */
    public <T> T getField(String name) throws ReflectException {
        // Unchecked cast, so a wrong T fails at the caller's assignment, not here.
        return field(name).<T>get();
    }

    /**
     * Get a wrapped field.
     *
     * @param name The field name
     * @return The field, to be used for further reflection.
     * @throws ReflectException If any reflection exception occurred.
     */
    public Reflect field(String name) throws ReflectException {
        try {
            Field field = findField(name);
            // The value is always wrapped, even null. Primitive fields come back boxed.
            return wrap(field.get(target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Get the wrapped object
     *
     * @param <T> A convenience generic parameter for automatic unsafe casting
     * @return The wrapped object
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hash follow the wrapped object, so a null target throws here.
        if (obj instanceof Reflect) {
            return target.equals(((Reflect) obj).get());
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return target.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return target.toString();
    }

    /**
     * @return The type of the wrapped object or the Class for static usages
     */
    public Class<?> getType() {
        // isClass is only ever set false, so this is always the runtime class of target.
        return isClass ? (Class<?>) target : target.getClass();
    }

    /**
     * A dummy marker class to signal null argument types
     */
    private static class NullMarker {
    }
}
