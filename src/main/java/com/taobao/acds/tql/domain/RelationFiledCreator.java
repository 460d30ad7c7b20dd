package com.taobao.acds.tql.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of RelationFiled objects from a Parcel; reads in writeToParcel's order.
 */
final class RelationFiledCreator implements Parcelable.Creator<RelationFiled> {

	public RelationFiled createFromParcel(Parcel source) {
		RelationFiled relation = new RelationFiled();
		relation.readFromParcel(source);
		return relation;
	}

	public RelationFiled[] newArray(int size) {
		return new RelationFiled[size];
	}
}
