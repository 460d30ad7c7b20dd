/*
 * Carries a business id, a JSON request string, a data id and an int named together across Binder
 * as a Parcelable. The Parcel constructor, writeToParcel and readFromParcel share one field order,
 * businessId, tqlCompRequestJson, together, dataId, and ACDSCompTqlRequestCreator builds instances
 * through the package-private Parcel constructor.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ACDSCompTqlRequest implements Parcelable {
	public String businessId; //业务ID
	public String tqlCompRequestJson;
	public String dataId;
	public int together;

	public static final Parcelable.Creator<ACDSCompTqlRequest> CREATOR = new ACDSCompTqlRequestCreator();

	ACDSCompTqlRequest(Parcel in){
		businessId = in.readString();
		tqlCompRequestJson = in.readString();
		together = in.readInt();
		dataId = in.readString();
	}

	public ACDSCompTqlRequest(String businessId, String tqlCompRequestJson,
			                  int together, String dataId) {
		this.businessId = businessId;
		this.tqlCompRequestJson = tqlCompRequestJson;
		this.together = together;
		this.dataId = dataId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(this.businessId);
		parcel.writeString(this.tqlCompRequestJson);
		parcel.writeInt(this.together);
		parcel.writeString(this.dataId);	
	}
	
	
	public  void readFromParcel(Parcel parcel) {
		this.businessId = parcel.readString();
		this.tqlCompRequestJson = parcel.readString();
		this.together = parcel.readInt();
		this.dataId = parcel.readString();
	}
}
