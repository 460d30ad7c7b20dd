/*
 * Carries the data source name across a Binder call. CREATOR builds an empty instance and fills it
 * through readFromParcel, which reads back the single string that writeToParcel wrote.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer to a subscribe, unsubscribe or init-data call, keyed by the data source.
 */
public class ACDSSubscribeResponse implements Parcelable {
    /**
     * The only field that is parceled. A null name is written and read back as null.
     */
    public String dsName;

    public static final Parcelable.Creator<ACDSSubscribeResponse> CREATOR = new Parcelable.Creator<ACDSSubscribeResponse>() {
        @Override
        public ACDSSubscribeResponse createFromParcel(Parcel source) {
            ACDSSubscribeResponse value = new ACDSSubscribeResponse();
            value.readFromParcel(source);
            return value;
        }

        @Override
        public ACDSSubscribeResponse[] newArray(int size) {
            return new ACDSSubscribeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(dsName);
    }

    public void readFromParcel(Parcel parcel) {
        dsName = parcel.readString();
    }
}
