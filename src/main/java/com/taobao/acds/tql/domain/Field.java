/*
 * Parcelable description of one field: fn, its data type, its data source and a needSecret flag.
 */
package com.taobao.acds.tql.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Field implements Parcelable{

	public String fn;
	public String dt; //data type
	public String ds; //data source
	public boolean needSecret = false;
	
	public Field(){
		
	}
	
	public Field(String fn,String dt,String ds, boolean needSecret){
		this.fn = fn;
		this.dt = dt;
		this.ds = ds;
		this.needSecret = needSecret;
	}
	
	/**
	 * Reads values in the same order that writeToParcel writes them; needSecret is carried as an
	 * int, where 1 means true.
	 */
	public Field(Parcel in){
		fn = in.readString();
		dt = in.readString();
		ds = in.readString();
		needSecret = (1 == in.readInt());
	}
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fn);
		dest.writeString(dt);
		dest.writeString(ds);
		dest.writeInt(needSecret ? 1 : 0);
	}

	public void readFromParcel(Parcel in){
		fn = in.readString();
		dt = in.readString();
		ds = in.readString();
		needSecret = (1 == in.readInt());
	}
	
	/**
	 * Creator that Android uses to rebuild Field objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Field> CREATOR = new FieldCreator();

}
