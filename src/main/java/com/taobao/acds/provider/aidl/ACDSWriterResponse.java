/*
 * Sends one boolean across a Binder call as an int. CREATOR fills a fresh instance through
 * readFromParcel, which turns the int back into the flag.
 */
package com.taobao.acds.provider.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a write to the local data store for a writer callback.
 */
public class ACDSWriterResponse implements Parcelable {
    public boolean success;

    public static final Parcelable.Creator<ACDSWriterResponse> CREATOR = new Parcelable.Creator<ACDSWriterResponse>() {
        @Override
        public ACDSWriterResponse createFromParcel(Parcel source) {
            ACDSWriterResponse value = new ACDSWriterResponse();
            value.readFromParcel(source);
            return value;
        }

        @Override
        public ACDSWriterResponse[] newArray(int size) {
            return new ACDSWriterResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel has no plain boolean write here, so true goes out as 1 and false as 0.
        parcel.writeInt(success ? 1 : 0);
    }

    public void readFromParcel(Parcel parcel) {
        // Any nonzero int reads as true, so only 0 comes back as a failed write.
        success = parcel.readInt() != 0;
    }
}
