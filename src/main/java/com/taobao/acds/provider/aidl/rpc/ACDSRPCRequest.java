/*
 * Carries one RPC call's parameters and options between processes as a Parcelable. Callers build
 * it from an action, a group, JSON parameters, argument and type arrays and a returnTypeForMsgPack
 * class. Other public fields, such as the cache key, data strategy and retry settings, are
 * assigned directly. writeToParcel and readFromParcel must handle the same fields in the same
 * order with matching types, because the Parcel is read by position. CREATOR builds a fresh
 * request with its own default monitor and then reads into it.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ACDSRPCRequest implements Parcelable {

    /**
     * 请求的group
     */
    public String group;

    /**
     * 请求的action
     */
    public String action;

    /**
     * 请求参数，以json表示
     */
    public List<JSONObject> paramsForJson;

    /**
     * It is declared Object[] so that Parcel.readArray's Object[] result can be assigned back,
     * even though the constructor takes a Class[].
     */
    public Object[] types;

    public Object[] args;

    public Class returnTypeForMsgPack;

    /**
     * 添加宿主RPC调用的相关数据
     */
    public RpcMonitor rpcMonitor;

    public int popLogin;

    public boolean retry;

    public int retryTimes;

    public long timeDiff;

    public String bizCacheKey;

    //STRATEGY_LOCAL_ONLY STRATEGY_REMOTE_ONLY
    public int dataStrategy;

    public int serializeType = 3;

    public int mainLoopCallback = 0;

    /**
     * schema版本号
     */
    public Long schemaVersion;


    public ACDSRPCRequest() {

        // Each request starts with its own monitor for timing data.
        rpcMonitor = new RpcMonitor();
    }


    /**
     * 宿主向数据层传递的请求数据
     *
     * @param action
     * @param group
     * @param params
     * @param args
     * @param types
     */
    public ACDSRPCRequest(String action, String group, List<JSONObject> params, Object[] args, Class[] types,
                          Class returnTypeForMsgPack) {
        this.action = action;
        this.group = group;
        this.paramsForJson = params;
        this.args = args;
        this.types = types;
        this.returnTypeForMsgPack = returnTypeForMsgPack;

        rpcMonitor = new RpcMonitor();
    }


    public static final Parcelable.Creator<ACDSRPCRequest> CREATOR = new Parcelable.Creator<ACDSRPCRequest>() {
        public ACDSRPCRequest createFromParcel(Parcel in) {
            ACDSRPCRequest result = new ACDSRPCRequest();
            result.readFromParcel(in);
            return result;
        }

        public ACDSRPCRequest[] newArray(int size) {
            return new ACDSRPCRequest[size];
        }
    };




    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.action);
        parcel.writeString(this.group);
        parcel.writeList(this.paramsForJson);
        parcel.writeArray(this.args);
        parcel.writeArray(this.types);
        // A Class is Serializable, so writeValue stores it through Java serialization.
        parcel.writeValue(this.returnTypeForMsgPack);
        // RpcMonitor is Parcelable, so writeValue records its class name and then its fields, and
        // readValue rebuilds it through its CREATOR.
        parcel.writeValue(this.rpcMonitor);
        parcel.writeInt(this.popLogin);
        parcel.writeString(this.bizCacheKey);
        parcel.writeInt(this.dataStrategy);
        parcel.writeInt(this.serializeType);
        parcel.writeInt(this.mainLoopCallback);
        // Written as a value, so a request with no schema version (null) can be written too.
        parcel.writeValue(this.schemaVersion);
        // The boolean is stored as 1 or 0, and the reading side treats any positive int as true.
        parcel.writeInt(this.retry?1:0);
        parcel.writeInt(this.retryTimes);
        parcel.writeLong(this.timeDiff);
    }

    /**
     * Reads must mirror writeToParcel exactly. One field out of step shifts every later read.
     */
    public void readFromParcel(Parcel in) {
        this.action = in.readString();
        this.group = in.readString();
        // A list written as null reads back as null.
        this.paramsForJson = in.readArrayList(JSONObject.class.getClassLoader());
        this.args = in.readArray(ACDSRPCRequest.class.getClassLoader());
        this.types = in.readArray(ACDSRPCRequest.class.getClassLoader());
        // rpcMonitor must already be non-null, because its class loader is taken before reading.
        this.returnTypeForMsgPack = (Class) in.readValue(ACDSRPCRequest.class.getClassLoader());
        this.rpcMonitor = (RpcMonitor) in.readValue(this.rpcMonitor.getClass().getClassLoader());
        this.popLogin = in.readInt();
        this.bizCacheKey = in.readString();
        this.dataStrategy = in.readInt();
        this.serializeType = in.readInt();
        this.mainLoopCallback = in.readInt();
        this.schemaVersion = (Long) in.readValue(ACDSRPCRequest.class.getClassLoader());
        this.retry = in.readInt()>0?true:false;
        this.retryTimes = in.readInt();
        this.timeDiff = in.readLong();

    }


    /**
     * Any positive popLogin counts as needing the login prompt.
     */
    public boolean needPopLogin() {
        return this.popLogin > 0;
    }


    /**
     * Passing false leaves an earlier 1 in place, so popLogin can only be cleared by assigning the
     * field directly.
     */
    public void setPopLogin(boolean res) {
        if (res) {
            popLogin = 1;
        }
    }

}
