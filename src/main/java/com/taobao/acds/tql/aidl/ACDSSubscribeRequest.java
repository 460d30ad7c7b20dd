/*
 * Carries a data source name and a user id across Binder as a Parcelable. Writing and both reading
 * paths handle dsName first, then userId, and ACDSSubscribeRequestCreator calls the
 * package-private Parcel constructor.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ACDSSubscribeRequest implements Parcelable {
	public String dsName;
	public String userId;

	public static final Parcelable.Creator<ACDSSubscribeRequest> CREATOR = new ACDSSubscribeRequestCreator();

	ACDSSubscribeRequest(Parcel in){
		dsName = in.readString();
		userId = in.readString();
	}

	public ACDSSubscribeRequest(String dsName, String userId) {
		this.dsName = dsName;
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(this.dsName);
		parcel.writeString(this.userId);		
	}
	
	
	/**
	 * Overwrites both fields in place, reading them in the order writeToParcel wrote them.
	 */
	public  void readFromParcel(Parcel parcel) {
		this.dsName = parcel.readString();
		this.userId = parcel.readString();
	}
}
