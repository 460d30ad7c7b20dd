/*
 * Rebuilds an ACDSCompTqlRequest from a Parcel through its package-private constructor and
 * supplies typed arrays, serving as that class's CREATOR.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ACDSCompTqlRequestCreator implements
		Parcelable.Creator<ACDSCompTqlRequest> {
	@Override
    public ACDSCompTqlRequest[] newArray(int size) {
        return new ACDSCompTqlRequest[size];
    }
	@Override
	public ACDSCompTqlRequest createFromParcel(Parcel source) {
		return new ACDSCompTqlRequest(source);
	}
}
