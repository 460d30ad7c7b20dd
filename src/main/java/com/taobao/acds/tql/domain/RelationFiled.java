/*
 * Parcelable pair of Field values joined by a relation type string. writeToParcel writes
 * relationType, fieldA and fieldB in that order, and both the Parcel constructor and
 * readFromParcel read them back in the same order. Any new field must go in at the same position
 * in all three places.
 */
package com.taobao.acds.tql.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 关系相关字段封装
 **/
public class RelationFiled implements Parcelable {
    /**
     * 双方关系
     */
    public String relationType;
    /**
     * 关联参数A
     */
    public Field fieldA;

    /**
     * 关联参数B
     */
    public Field fieldB;

    public RelationFiled() {
    }

    public RelationFiled(String relationType, Field fieldA, Field fieldB) {
        this.relationType = relationType;
        this.fieldA = fieldA;
        this.fieldB = fieldB;
    }

    public RelationFiled(Parcel in) {
        relationType = in.readString();
        // Field's class loader is passed so that the nested Parcelable type can be resolved while
        // unmarshalling.
        fieldA = in.readParcelable(Field.class.getClassLoader());
        fieldB = in.readParcelable(Field.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationType);
        dest.writeParcelable(fieldA, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(fieldB, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public void readFromParcel(Parcel dest){
        this.relationType=dest.readString();
        this.fieldA=dest.readParcelable(Field.class.getClassLoader());
        this.fieldB=dest.readParcelable(Field.class.getClassLoader());
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RelationFiled> CREATOR = new RelationFiledCreator();
}
