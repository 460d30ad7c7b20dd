/*
 * Wraps a Binder callback so that a caller receives typed results. The constructor creates an
 * ACDSRPCCallback.Stub that casts each non-null response's result to T and passes non-null errors
 * on to this subclass's abstract onSuccess and onError. init reads T from the subclass's generic
 * superclass, so a subclass has to name a concrete type argument directly. The other fields hold
 * per-request options (cache key, data strategy, serialize type, main-loop flag and retry
 * settings), which are set through setters or assignment and read through the public fields or
 * getters.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ACDSRPCBizCallback<T> {

    /**
     * 非主线程回回调
     */
    public static final int UN_MAIN_LOOP_CALLBACK = 0;
    /**
     * 主线程回调
     */
    public static final int MAIN_LOOP_CALLBACK = 1;

    public static final int STRATEGY_LOCAL_ONLY = 1;

    public static final int STRATEGY_REMOTE_ONLY = 2;

    public static final int STRATEGY_REMOTE_UPDATE = 3;

    public static final int STRATEGY_LOCAL_REMOTEUPDATE = 4;

    public static final int STRATEGY_LOCALFIRST_REMOTEUPDATE = 5;


    public final ACDSRPCCallback callback;

    public Type type;

    public Class<T> entityClass;

    public String bizCacheKey;

    //STRATEGY_LOCAL_ONLY STRATEGY_REMOTE_ONLY
    public int dataStrategy = STRATEGY_REMOTE_ONLY;

    public int serializeType = 3;

    private int mainLoopCallback = UN_MAIN_LOOP_CALLBACK;

    /**
     * 是否需要重试
     */
    private boolean retry = true;

    /**
     * 重试次数
     */
    private int retryTimes = 2;

    /**
     * 运行期的实体类型
     */
    public Class<T> runtimeEntityClass;

    public ACDSRPCBizCallback() {
        // The anonymous stub keeps an implicit reference to this object, which is how Binder calls
        // reach the subclass's methods.
        callback = new ACDSRPCCallback.Stub() {
            @Override
            public void onSuccess(ACDSRPCResponse response) throws RemoteException {
                // A null response is dropped, and the subclass is not called at all.
                if (response != null) {
                    // The cast is unchecked because T is erased. A result of the wrong type shows
                    // up as a ClassCastException when the subclass's onSuccess is entered.
                    T t = (T) response.getResult();
                    ACDSRPCBizCallback.this.onSuccess(t);
                }
            }

            @Override
            public void onError(ACDSError error) throws RemoteException {
                if (error != null) {
                    ACDSRPCBizCallback.this.onError(error);
                }
            }
        };
        // This runs before the two-argument constructor assigns bizCacheKey and dataStrategy.
        this.init();
    }

    public ACDSRPCBizCallback(String bizCacheKey, int dataStrategy) {
        this();
        this.bizCacheKey = bizCacheKey;
        this.dataStrategy = dataStrategy;
    }

    public void init() {
        // This works only when the direct superclass is parameterized: for class X extends
        // ACDSRPCBizCallback<Foo>, type becomes Foo. A subclass of X has a plain Class as its
        // generic superclass, so the cast throws out of the constructor.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // If the type argument is itself generic, such as List<Foo>, this cast fails and is
            // swallowed. entityClass then stays null while type keeps the full List<Foo>.
            entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Throwable e) {
        }
    }

    public void setBizCacheKey(String bizCacheKey) {
        this.bizCacheKey = bizCacheKey;
    }

    public void setDataStrategy(int dataStrategy) {
        this.dataStrategy = dataStrategy;
    }

    public void setSerializeType(int serializeType) {
        this.serializeType = serializeType;
    }

    public abstract void  onError(ACDSError error);

    public abstract void onSuccess(T data);

    /**
     * No setter switches back to UN_MAIN_LOOP_CALLBACK once this has been called.
     */
    public void setMainLoopCallback() {
        this.mainLoopCallback = MAIN_LOOP_CALLBACK;
    }

    public int getMainLoopCallback() {
        return mainLoopCallback;
    }

    /**
     * This is separate from entityClass, which init derives from the generic superclass.
     */
    public void setRuntimeEntityClass(Class<T> clazz) {
        runtimeEntityClass = clazz;
    }

    /**
     * 不重试请求
     */
    public void setNoRetry() {
        retry = false;
    }

    /**
     * 设置重试次数
     *
     * @param retryTimes
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public boolean isRetry() {
        return retry;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

}
