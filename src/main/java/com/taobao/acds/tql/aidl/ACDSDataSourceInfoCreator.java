/*
 * Rebuilds ACDSDataSourceInfo from a Parcel via its Parcel constructor and allocates typed arrays;
 * the typed lists in IACDSDataSourceInfoCallback reach it through CREATOR.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ACDSDataSourceInfoCreator implements Parcelable.Creator<ACDSDataSourceInfo>{
	@Override
    public ACDSDataSourceInfo[] newArray(int size) {
        return new ACDSDataSourceInfo[size];
    }
	
	@Override
	public ACDSDataSourceInfo createFromParcel(Parcel source) {
		return new ACDSDataSourceInfo(source);
	}
}
