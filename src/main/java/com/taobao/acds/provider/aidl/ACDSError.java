/*
 * Moves an error across a Binder call as a Parcelable. writeToParcel and readFromParcel handle the
 * three fields in one fixed order: the int status, then the business code, then the message.
 * CREATOR builds an empty instance and fills it through readFromParcel. A change to the field
 * order has to be made in both methods together, or every field after the change is read from the
 * wrong slot.
 */
package com.taobao.acds.provider.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error handed to ACDS callbacks: the transport or protocol status, the backend's business code and
 * its message.
 */
public class ACDSError implements Parcelable {

    public int statusCode;
    public String bizErrorCode;
    public String errorMsg;

    public static final Parcelable.Creator<ACDSError> CREATOR = new Parcelable.Creator<ACDSError>() {
        @Override
        public ACDSError createFromParcel(Parcel source) {
            ACDSError error = new ACDSError();
            error.readFromParcel(source);
            return error;
        }

        @Override
        public ACDSError[] newArray(int size) {
            return new ACDSError[size];
        }
    };

    public ACDSError() {
    }

    /**
     * Leaves bizErrorCode null; Parcel writes that null and hands it back as null on the reading
     * side.
     */
    public ACDSError(int statusCode, String errorMsg) {
        this.statusCode = statusCode;
        this.errorMsg = errorMsg;
    }

    public ACDSError(int statusCode, String bizErrorCode, String errorMsg) {
        this.statusCode = statusCode;
        this.bizErrorCode = bizErrorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(statusCode);
        parcel.writeString(bizErrorCode);
        parcel.writeString(errorMsg);
    }

    /**
     * Public, so an existing object can be refilled; it must read exactly what writeToParcel
     * wrote, in the same order.
     */
    public void readFromParcel(Parcel parcel) {
        statusCode = parcel.readInt();
        bizErrorCode = parcel.readString();
        errorMsg = parcel.readString();
    }

    @Override
    public String toString() {
        return "ACDSError{statusCode=" + statusCode + ", bizErrorCode=" + bizErrorCode + ", errorMsg=" + errorMsg + "}";
    }
}
