package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;

import com.taobao.alivfssdk.storage.serializer.BooleanSerializer;
import com.taobao.alivfssdk.storage.serializer.DoubleSerializer;
import com.taobao.alivfssdk.storage.serializer.FloatSerializer;
import com.taobao.alivfssdk.storage.serializer.IntegerSerializer;
import com.taobao.alivfssdk.storage.serializer.LongSerializer;
import com.taobao.alivfssdk.storage.serializer.ObjectSerializer;
import com.taobao.alivfssdk.storage.serializer.Serializer;
import com.taobao.alivfssdk.storage.serializer.StringSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * We provide {@link Serializer} for these data by default
 * <ul>
 * <li>{@link String}</li>
 * <li>{@link Integer}</li>
 * <li>{@link Long}</li>
 * <li>{@link Float}</li>
 * <li>{@link Boolean}</li>
 * <li>{@link Double}</li>
 * </ul>
 */

public abstract class TypedValueStorage<T extends IndexItem> extends Serializer<T,Object> {
    /**
     * Handlers are keyed by Class.getName(), for example "java.lang.Integer". Types without a
     * handler of their own, including subclasses of registered types, go to ObjectSerializer.
     */
    private final HashMap<String, Serializer> handlers = new HashMap<>();
    private final ObjectSerializer<T,Object> fallbackHandler = new ObjectSerializer<>();

    /**
     * Built-in handlers for String and the boxed primitives. A later registerHandler call for the
     * same class replaces the built-in one.
     */
    protected TypedValueStorage() {
        registerHandler(String.class, new StringSerializer());
        registerHandler(Integer.class, new IntegerSerializer());
        registerHandler(Long.class, new LongSerializer());
        registerHandler(Float.class, new FloatSerializer());
        registerHandler(Boolean.class, new BooleanSerializer());
        registerHandler(Double.class, new DoubleSerializer());
    }

    /**
     * Read serialized data from opened {@link InputStream}. This Method will <b>NOT</b> close this stream.
     *
     * @param item{@link IndexItem} item.
     * @param input: Input source.
     * @param loader:  Optional ClassLoader.
     * @return Deserialized object.
     */
    @Override
    public Object deserialize(T item, InputStream input, ClassLoader loader) throws Exception {
        Object value;
        // The item's type must hold the same fully qualified class name used at write time.
        // Otherwise the value is read by the fallback handler, which may not match the stored
        // format.
        Serializer handler = handlers.get(item.getType());
        if (handler != null) {
            value = handler.deserialize(item,input, loader);
        } else {
            value = fallbackHandler.deserialize(item,input, loader);
        }
        return value;
    }

    /**
     * Write {@link Object} as serialized data to opened {@link OutputStream}.
     * This Method will <b>NOT</b> close this stream.
     *
     * @param item{@link IndexItem} item.
     * @param data:   Object to write.
     * @param output: output source.
     */
    @Override
    public void serialize(T item, Object data, OutputStream output) throws Exception {
        // Lookup uses the exact runtime class of data. data must be non-null, which the callers
        // check before writing.
        Serializer handler = handlers.get(data.getClass().getName());
        if (handler != null) {
            handler.serialize(item,data, output);
        } else {
            fallbackHandler.serialize(item,data, output);
        }
    }

    /**
     * Register a handler for specified Type.
     *
     * @param type    Class type handled by {@link Serializer} handler.
     * @param handler {@link Serializer} for specified type.
     * @return {@link Serializer} previously registered to specified class type, or null.
     */
    public Serializer registerHandler(Class type, Serializer handler) {
        return handlers.put(type.getName(), handler);
    }

    @NonNull
    /**
     * Open an input stream for given key.
     *
     * @param itemIndex Item's index.
     * @return InputStream
     */
    protected abstract InputStream openRawInputStream(@NonNull T itemIndex) throws Exception;

    @NonNull
    /**
     * Open an output stream for given key.
     *
     * @param itemIndex Item's index.
     * @return OutputStream
     */
    protected abstract OutputStream openRawOutputStream(@NonNull T itemIndex) throws Exception;

}
