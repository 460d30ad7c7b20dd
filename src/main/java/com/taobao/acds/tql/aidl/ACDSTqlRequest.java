/*
 * Packs a TQL query for Binder: method, query text, data, JSON parameters, business id and a list
 * of data source names. All three serialization paths use the order tqlData, tqlQuery, tqlMethod,
 * businessId, dataSourceList, tqlParamJson. This matches neither the field order nor the
 * constructor argument order, so a new field needs the same slot in each path.
 */
package com.taobao.acds.tql.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ACDSTqlRequest implements Parcelable {
	//数据源列表
	public List<String> dataSourceList;
	public String tqlData;
	public String tqlQuery;     //TQL查询
	public String tqlMethod;	//查询方法
	public String tqlParamJson;  //TQL参数
	public String businessId; //业务ID

	public static final Parcelable.Creator<ACDSTqlRequest> CREATOR = new ACDSTqlRequestCreator();

	ACDSTqlRequest(Parcel in){
		tqlData = in.readString();
		tqlQuery = in.readString();
		tqlMethod = in.readString();
		businessId = in.readString();
		// Allocates a new list, or yields null when a null list was written; readFromParcel
		// instead reuses the existing list.
		this.dataSourceList = in.createStringArrayList();
		tqlParamJson = in.readString();
	}

	public ACDSTqlRequest(String tqlMethod, String tqlQuery, String tqlData, String tqlParamJson,
			              String businessId, List<String> dataSourceList) {
		this.tqlMethod = tqlMethod;
		this.tqlQuery = tqlQuery;
		this.tqlData = tqlData;
		this.businessId = businessId;
		this.dataSourceList = dataSourceList;
		this.tqlParamJson = tqlParamJson;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(this.tqlData);
		parcel.writeString(this.tqlQuery);
		parcel.writeString(this.tqlMethod);
		parcel.writeString(this.businessId);
		parcel.writeStringList(this.dataSourceList);
		parcel.writeString(this.tqlParamJson);
	}
	
	
	public  void readFromParcel(Parcel parcel) {
		this.tqlData = parcel.readString();
		this.tqlQuery = parcel.readString();
		this.tqlMethod = parcel.readString();
		this.businessId = parcel.readString();
		// Clears and refills the current dataSourceList, which therefore must be non-null.
		parcel.readStringList(this.dataSourceList);
		this.tqlParamJson = parcel.readString();
	}
}
