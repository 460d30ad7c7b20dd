/*
 * Holds an enabled flag plus an `UpdateData` created eagerly, so `util` starts non-null.
 */
package com.alibaba.android.update4mtl.model;

public class UpdateState {

    public UpdateData util = new UpdateData();
    public boolean enabled;
}
