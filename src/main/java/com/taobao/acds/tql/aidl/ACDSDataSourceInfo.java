/*
 * Describes one data source for Binder transfer: returned field names, primary field names, two
 * flags and the data source name. Every serialization path uses the order fields, primaryFields,
 * localEnabled, isBroadcast, dataSource, and sends each boolean as an int.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ACDSDataSourceInfo implements Parcelable{

	public static final Parcelable.Creator<ACDSDataSourceInfo> CREATOR = new ACDSDataSourceInfoCreator();
	
	//返回字段列表
	public List<String>  fields;
	public List<String>  primaryFields;
	//是否本地支持    
	public boolean localEnabled;
	public boolean isBroadcast;
	
	public String dataSource;
	
	public ACDSDataSourceInfo(List<String> fields, List<String> primaryFields,
			boolean localEnabled, String dataSource, List<String> actions, boolean isBroadcast) {
		this.fields = fields;
		this.primaryFields = primaryFields;
		this.localEnabled = localEnabled;
		this.isBroadcast = isBroadcast;
		this.dataSource = dataSource;
	}
	
	public ACDSDataSourceInfo(){
	}

	public ACDSDataSourceInfo(Parcel in){
		this.fields = in.createStringArrayList();
		this.primaryFields = in.createStringArrayList();
		// Only 1 reads back as true; writeToParcel emits just 1 or 0.
		localEnabled = in.readInt() == 1 ? true : false;
		isBroadcast = in.readInt() == 1 ? true : false;
		dataSource = in.readString();
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeStringList(fields);
		parcel.writeStringList(primaryFields);
		parcel.writeInt(localEnabled ? 1 : 0);
		parcel.writeInt(isBroadcast ? 1 : 0);
		parcel.writeString(dataSource);
	}

	
	/**
	 * Unlike the Parcel constructor, readStringList clears and refills the lists already held in
	 * fields and primaryFields, so both must be non-null before this is called.
	 */
	public  void readFromParcel(Parcel parcel) {
		parcel.readStringList(this.fields);
		parcel.readStringList(this.primaryFields);
		localEnabled = parcel.readInt() == 1 ? true : false;
		isBroadcast = parcel.readInt() == 1 ? true : false;
		dataSource = parcel.readString();
	}
}
