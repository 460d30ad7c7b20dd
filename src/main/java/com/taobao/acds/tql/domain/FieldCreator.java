/*
 * Raw Parcelable.Creator for Field whose untyped methods delegate to typed helpers that build a
 * Field or a Field array.
 */
package com.taobao.acds.tql.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class FieldCreator implements Parcelable.Creator{

	public Object createFromParcel(Parcel source) {
		return createField(source);
	}

	public Object[] newArray(int size) {
		return newFieldArray(size);
	}

	public Field[] newFieldArray(int size) {
		return new Field[size];
	}

	public Field createField(Parcel source) {
		return new Field(source);
	}
}
