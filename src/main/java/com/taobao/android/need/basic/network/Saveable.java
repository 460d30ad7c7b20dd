/*
 * Marker type for objects that are both parcelable and cloneable.
 */
package com.taobao.android.need.basic.network;

import android.os.Parcelable;

public interface Saveable extends Parcelable,Cloneable{

}
