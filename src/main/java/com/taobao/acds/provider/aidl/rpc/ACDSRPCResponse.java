package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of one RPC: the object decoded from a JSON reply or from a msgpack reply, and the timing
 * record. Across processes the result must be Serializable or Parcelable.
 */
public class ACDSRPCResponse implements Parcelable {

    public Object resultForJson;
    public Object resultForMsgPack;
    public Class returnTypeForMsgPack;
    public RpcMonitor rpcMonitor;

    public static final Parcelable.Creator<ACDSRPCResponse> CREATOR = new Parcelable.Creator<ACDSRPCResponse>() {
        @Override
        public ACDSRPCResponse createFromParcel(Parcel source) {
            ACDSRPCResponse response = new ACDSRPCResponse();
            response.readFromParcel(source);
            return response;
        }

        @Override
        public ACDSRPCResponse[] newArray(int size) {
            return new ACDSRPCResponse[size];
        }
    };

    /** The decoded result, whichever serialization carried it. */
    public Object getResult() {
        return resultForMsgPack != null ? resultForMsgPack : resultForJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(resultForJson);
        parcel.writeValue(resultForMsgPack);
        parcel.writeSerializable(returnTypeForMsgPack);
        parcel.writeParcelable(rpcMonitor, flags);
    }

    public void readFromParcel(Parcel parcel) {
        ClassLoader loader = getClass().getClassLoader();
        resultForJson = parcel.readValue(loader);
        resultForMsgPack = parcel.readValue(loader);
        returnTypeForMsgPack = (Class) parcel.readSerializable();
        rpcMonitor = parcel.readParcelable(loader);
    }
}
