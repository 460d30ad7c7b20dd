/*
 * Collects timing and error details for one RPC call and travels inside ACDSRPCRequest as a
 * Parcelable. Start points are stored as wall-clock milliseconds. The monitor methods turn them
 * into durations by subtracting them from System.currentTimeMillis(), so each start has to be
 * recorded before its matching monitor call. writeToParcel and readFromParcel handle the same 15
 * fields in the same order. The three net* fields are not parcelled, so a copy built from a Parcel
 * has them at zero.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public class RpcMonitor implements Parcelable {

    public String group;
    public long allStartTime;
    public long callbackStartTime;

    public String action;
    public long tTime;
    public long tSendTime;
    public long tReceTime;
    public int sType;
    public long sTime;

    public long dsTime;
    public String errCode;
    public String errMsg;
    public String serializeTypeChange;
    public int retryTime;
    public String delegate2Mtop;
    public long netTime;
    public long netStartTime;
    public long netEndTime;



    public void addRetryTimes() {
        // The count accumulates and is never reset here.
        retryTime++;
    }

    public void monitorSendTime() {
        // This is measured from allStartTime: with a start of 1000 and a current time of 1250, the
        // result is 250. If allStartTime was never set, the result is the whole epoch time.
        tSendTime = System.currentTimeMillis() - allStartTime;
    }

    public void netSendTimeStart() {
        netStartTime = System.currentTimeMillis();
    }

    /**
     * This needs netSendTimeStart first: starting at 5000 and ending at 5320 gives a netTime of
     * 320.
     */
    public void monitorNetTime() {
        netEndTime = System.currentTimeMillis();
        netTime = netEndTime - netStartTime;
    }

    public void monitorReceTime() {
        // This is measured from callbackStartTime, which setCallBackStart records.
        tReceTime = System.currentTimeMillis() - callbackStartTime;
    }

    public void monitorAllTime() {
        tTime = System.currentTimeMillis() - allStartTime;
    }

    public void monitorSendSerializeTime(long tS, long tE) {
        // The caller supplies both endpoints: tS 10 and tE 14 give 4. The receive variant below
        // works the same way for dsTime.
        sTime = tE - tS;
    }

    public void monitorReceSerializeTime(long tS, long tE) {
        dsTime = tE - tS;
    }

    public void setCallBackStart() {
        callbackStartTime = System.currentTimeMillis();
    }

    public void error(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }


    public String groupAndAction() {
        // String concatenation turns a null field into the text "null", giving values such as
        // "null_query".
        return group + "_" + action;
    }

    public String getSerializeType() {
        // A zero or negative sType gives an empty string, and 2 gives "2".
        if (sType <=0){
            return "";
        }else {
            return String.valueOf(sType);
        }
    }

    public String getArgs() {
        // Produces text such as group:g,action:a,sType3.
        return "group:"+group+",action:"+action+",sType"+sType;
    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the contract with readFromParcel below.
        parcel.writeString(group);
        parcel.writeString(action);
        parcel.writeInt(sType);
        parcel.writeString(errCode);
        parcel.writeString(errMsg);
        parcel.writeLong(allStartTime);
        parcel.writeLong(callbackStartTime);
        parcel.writeLong(tTime);
        parcel.writeLong(tSendTime);
        parcel.writeLong(tReceTime);
        parcel.writeLong(sTime);
        parcel.writeLong(dsTime);
        parcel.writeString(serializeTypeChange);
        parcel.writeInt(retryTime);
        parcel.writeString(delegate2Mtop);
    }

    public static final Parcelable.Creator<RpcMonitor> CREATOR = new Parcelable.Creator<RpcMonitor>() {
        public RpcMonitor createFromParcel(Parcel in) {
            RpcMonitor result = new RpcMonitor();
            result.readFromParcel(in);
            return result;
        }

        public RpcMonitor[] newArray(int size) {
            return new RpcMonitor[size];
        }
    };


    public void readFromParcel(Parcel in) {
        this.group = in.readString();
        this.action = in.readString();
        this.sType = in.readInt();
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.allStartTime = in.readLong();
        this.callbackStartTime = in.readLong();
        this.tTime = in.readLong();
        this.tSendTime = in.readLong();
        this.tReceTime = in.readLong();
        this.sTime = in.readLong();
        this.dsTime = in.readLong();
        this.serializeTypeChange = in.readString();
        this.retryTime = in.readInt();
        this.delegate2Mtop = in.readString();

    }
}
