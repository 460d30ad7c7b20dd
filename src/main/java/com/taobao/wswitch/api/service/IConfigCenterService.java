/*
 * Declares the config-center operations as a Binder interface and supplies both ends of the
 * transport. Stub is the service-side base class: it turns each incoming transaction code into a
 * call on its abstract methods and writes the result back. Proxy is the client side: each method
 * writes an interface token and its arguments into a Parcel, sends them under the matching code,
 * and reads back the exception status and result. asInterface picks between the local object and a
 * Proxy, so callers use one type whether or not the service lives in their process. Both sides
 * must keep the same codes and the same argument order.
 */
package com.taobao.wswitch.api.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method throws RemoteException because a caller may be talking to another process through
 * Proxy.
 */
public abstract interface IConfigCenterService extends IInterface {
    /**
     * 初始化
     */
    public abstract void init(String appKey, String dataID, String group, boolean init, String[] defaultALLin)
            throws RemoteException;

    public abstract void initialize(String[] defaultALLin) throws RemoteException;

    /**
     * 添加扩展配置
     */
    public abstract void addExtraGroup(String dataId, String group,
                                      boolean init) throws RemoteException;

    /**
     * 获取推荐配置
     */
    public abstract String getConfigRecommend(String dataId, String group,
                                              String key, String defaultContent)
            throws RemoteException;

    public abstract String getConfig(String dataId, String group, String key)
            throws RemoteException;

    /**
     * 获取配置内容
     */
    public abstract String getConfigContent(String id) throws RemoteException;
    public abstract String getConfigContentRecommand(String appKey, String id)
            throws RemoteException;

    /**
     * 增加通知列表
     */
    public abstract void addIntentActionGroupNames(String[] names)
            throws RemoteException;

    /**
     * 根据group名称获取通知名称
     */
    public abstract String getIntentActionNameByGroupName(String group)
            throws RemoteException;
    /**
     * A service implements the abstract methods of this class, and its binder is what clients pass
     * to asInterface.
     */
    public static abstract class Stub extends Binder implements
            IConfigCenterService {
        private static final String DESCRIPTOR = "com.taobao.wswitch.api.service.IConfigCenterService";
        /**
         * Each code names one method; Proxy sends the code and onTransact switches on it, so
         * renumbering one side without the other would call the wrong method.
         */
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_initialize = 2;
        static final int TRANSACTION_addExtraGroup = 3;
        static final int TRANSACTION_getConfigRecommend = 4;
        static final int TRANSACTION_getConfig = 5;
        static final int TRANSACTION_getConfigContent = 6;
        static final int TRANSACTION_getConfigContentRecommand = 7;
        static final int TRANSACTION_addIntentActionGroupNames = 8;
        static final int TRANSACTION_getIntentActionNameByGroupName = 9;

        public Stub() {
            // Registers this object under the descriptor string, which lets queryLocalInterface
            // find it when the binder is in the same process.
            attachInterface(this, "com.taobao.wswitch.api.service.IConfigCenterService");
        }

        /**
         * A null binder gives null. A binder in the same process yields the Stub itself, so calls
         * skip parceling; any other binder is wrapped in a new Proxy.
         */
        public static IConfigCenterService asInterface(IBinder obj) {
            IConfigCenterService in = null;
            if (obj != null) {
                IInterface iin = obj.queryLocalInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                if ((iin != null) && ((iin instanceof IConfigCenterService))) {
                    in = (IConfigCenterService) iin;
                } else {
                    in = new Proxy(obj);
                }
            }
            return in;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean result = true;
            // Each case checks the token Proxy wrote, reads arguments in the exact order Proxy
            // wrote them, calls the method, then writes the no-exception marker before any result,
            // which is the order Proxy reads them back.
            switch (code) {
                case TRANSACTION_init:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    // Locals declared in this case, such as dataID, group, init, key and _result,
                    // share the switch's scope, so later cases assign them without redeclaring;
                    // moving or removing the first declarations would break the later cases.
                    String appKey = data.readString();
                    String dataID = data.readString();
                    String group = data.readString();
                    // Booleans travel as ints: Proxy writes 1 for true and 0 for false, and any
                    // nonzero value reads as true.
                    boolean init = data.readInt() == 0 ? false : true;
                    // Pairs with writeStringArray on the Proxy side, which writes the length
                    // followed by the elements.
                    String[] defaultALLin = data.createStringArray();
                    init(appKey, dataID, group, init, defaultALLin);
                    reply.writeNoException();
                    break;
                case TRANSACTION_initialize:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    String[] defaultALL = data.createStringArray();
                    initialize(defaultALL);
                    reply.writeNoException();
                    break;
                case TRANSACTION_addExtraGroup:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    dataID = data.readString();
                    group = data.readString();
                    init = data.readInt() != 0;
                    addExtraGroup(dataID, group, init);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getConfigRecommend:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    dataID = data.readString();
                    group = data.readString();
                    String key = data.readString();
                    String defaultContent = data.readString();
                    String _result = getConfigRecommend(dataID, group, key,
                            defaultContent);
                    reply.writeNoException();
                    // The result is written after the no-exception marker; Proxy calls
                    // readException before readString, so swapping these would misalign the reply.
                    reply.writeString(_result);
                    break;
                case TRANSACTION_getConfig:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    dataID = data.readString();
                    group = data.readString();
                    key = data.readString();
                    String _result1 = getConfig(dataID, group, key);
                    reply.writeNoException();
                    reply.writeString(_result1);
                    break;
                case TRANSACTION_getConfigContent:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    String id = data.readString();
                    _result = getConfigContent(id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    break;
                case TRANSACTION_getConfigContentRecommand:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    String appKey1 = data.readString();
                    id = data.readString();
                    String _result2 = getConfigContentRecommand(appKey1, id);
                    reply.writeNoException();
                    reply.writeString(_result2);
                    break;
                case TRANSACTION_addIntentActionGroupNames:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    String[] names = data.createStringArray();
                    addIntentActionGroupNames(names);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getIntentActionNameByGroupName:
                    data.enforceInterface("com.taobao.wswitch.api.service.IConfigCenterService");
                    group = data.readString();
                    String _result4 = getIntentActionNameByGroupName(group);
                    reply.writeNoException();
                    reply.writeString(_result4);
                    break;
                // The framework's query for the interface name carries no token to check, so the
                // descriptor is simply written back.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.taobao.wswitch.api.service.IConfigCenterService");
                    break;
                default:
                    // Unknown codes go to Binder's own handling, whose return value becomes this
                    // method's result.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }

        /**
         * Every method follows one pattern: obtain two parcels, write the token and arguments,
         * transact and wait, check for a remote exception, read any result, and recycle both
         * parcels in finally so they go back to the pool even when the call throws.
         */
        private static class Proxy implements IConfigCenterService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                // Returns the remote binder, not this object, so callers compare or link against
                // the real transport.
                return this.remote;
            }

            public void init(String appKey, String dataID, String group,
                             boolean init, String[] defaultALL) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because the receiving side's enforceInterface
                    // reads it before any argument.
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(appKey);
                    _data.writeString(dataID);
                    _data.writeString(group);
                    _data.writeInt(init ? 1 : 0);
                    _data.writeStringArray(defaultALL);
                    // Flag 0 makes the call synchronous: transact blocks until the service has
                    // filled _reply.
                    this.remote.transact(TRANSACTION_init, _data, _reply, 0);
                    // Rethrows an exception that the service reported in the reply; with no
                    // exception it just moves past the marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void initialize(String[] defaultALL) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeStringArray(defaultALL);
                    this.remote.transact(TRANSACTION_initialize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addExtraGroup(String dataID, String group, boolean init)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(dataID);
                    _data.writeString(group);
                    _data.writeInt(init ? 1 : 0);
                    this.remote.transact(TRANSACTION_addExtraGroup, _data, _reply,
                            0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getConfigRecommend(String dataID, String group,
                                             String key, String defaultContent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(dataID);
                    _data.writeString(group);
                    _data.writeString(key);
                    _data.writeString(defaultContent);
                    this.remote.transact(TRANSACTION_getConfigRecommend, _data,
                            _reply, 0);
                    _reply.readException();
                    // Read inside try, before the finally recycles _reply, because reading a
                    // recycled parcel is not allowed.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getConfig(String dataID, String group, String key)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(dataID);
                    _data.writeString(group);
                    _data.writeString(key);
                    this.remote.transact(TRANSACTION_getConfig, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getConfigContent(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(id);
                    this.remote.transact(TRANSACTION_getConfigContent, _data,
                            _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getConfigContentRecommand(String appKey, String id)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(appKey);
                    _data.writeString(id);
                    this.remote.transact(TRANSACTION_getConfigContentRecommand,
                            _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addIntentActionGroupNames(String[] names)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    // A null array survives the trip: the Stub side's createStringArray returns
                    // null for it.
                    _data.writeStringArray(names);
                    this.remote.transact(TRANSACTION_addIntentActionGroupNames,
                            _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getIntentActionNameByGroupName(String group)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.wswitch.api.service.IConfigCenterService");
                    _data.writeString(group);
                    this.remote.transact(TRANSACTION_getIntentActionNameByGroupName,
                            _data, _reply, 0);
                    _reply.readException();
                    // Returns whatever string the service wrote, which may be null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
