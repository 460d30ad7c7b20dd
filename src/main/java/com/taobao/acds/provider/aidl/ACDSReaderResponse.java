/*
 * Wraps one string so it can cross a Binder call. CREATOR builds an empty instance and fills it
 * through readFromParcel, which reads back the single string that writeToParcel wrote.
 */
package com.taobao.acds.provider.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Value read from the local data store for a reader callback.
 */
public class ACDSReaderResponse implements Parcelable {
    /**
     * May be null; Parcel's string write and read keep a null as null.
     */
    public String data;

    public static final Parcelable.Creator<ACDSReaderResponse> CREATOR = new Parcelable.Creator<ACDSReaderResponse>() {
        @Override
        public ACDSReaderResponse createFromParcel(Parcel source) {
            ACDSReaderResponse value = new ACDSReaderResponse();
            value.readFromParcel(source);
            return value;
        }

        @Override
        public ACDSReaderResponse[] newArray(int size) {
            return new ACDSReaderResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(data);
    }

    public void readFromParcel(Parcel parcel) {
        data = parcel.readString();
    }
}
