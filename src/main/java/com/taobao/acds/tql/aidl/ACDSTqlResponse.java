/*
 * Carries query rows across a Binder call as a list of strings. writeToParcel writes the list with
 * writeStringList, and CREATOR fills a fresh instance through readFromParcel, which rebuilds it
 * with createStringArrayList.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a TQL query (JSON texts), or nothing for subscription calls.
 */
public class ACDSTqlResponse implements Parcelable {
    public List<String> results;

    public static final Parcelable.Creator<ACDSTqlResponse> CREATOR = new Parcelable.Creator<ACDSTqlResponse>() {
        @Override
        public ACDSTqlResponse createFromParcel(Parcel source) {
            ACDSTqlResponse value = new ACDSTqlResponse();
            value.readFromParcel(source);
            return value;
        }

        @Override
        public ACDSTqlResponse[] newArray(int size) {
            return new ACDSTqlResponse[size];
        }
    };

    public ACDSTqlResponse() {
    }

    /**
     * The given list is stored as is, not copied, so later changes to it also show in results.
     */
    public ACDSTqlResponse(ArrayList results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(results);
    }

    public void readFromParcel(Parcel parcel) {
        // Produces a new ArrayList, or null when a null list was written, so a null results
        // survives the call.
        results = parcel.createStringArrayList();
    }
}
