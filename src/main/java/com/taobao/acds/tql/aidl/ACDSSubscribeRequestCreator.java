/*
 * Creates ACDSSubscribeRequest objects from a Parcel through the package-private constructor, and
 * typed arrays, as that class's CREATOR.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ACDSSubscribeRequestCreator implements
		Parcelable.Creator<ACDSSubscribeRequest> {
	@Override
    public ACDSSubscribeRequest[] newArray(int size) {
        return new ACDSSubscribeRequest[size];
    }
	@Override
	public ACDSSubscribeRequest createFromParcel(Parcel source) {
		return new ACDSSubscribeRequest(source);
	}
}
