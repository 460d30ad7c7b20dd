/*
 * Creates ACDSTqlRequest objects from a Parcel via its package-private constructor, plus typed
 * arrays, acting as that class's CREATOR.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ACDSTqlRequestCreator implements Parcelable.Creator<ACDSTqlRequest> {
	@Override
    public ACDSTqlRequest[] newArray(int size) {
        return new ACDSTqlRequest[size];
    }
	@Override
	public ACDSTqlRequest createFromParcel(Parcel source) {
		return new ACDSTqlRequest(source);
	}
}
