package com.taobao.acds.domain;

import java.io.Serializable;

/**
 * Common columns of the stored records: data source, user and creation time.
 */
public class BaseDO implements Serializable, Cloneable {
    public String dsName;
    public String userId;
    public long gmtCreate;

    @Override
    public BaseDO clone() {
        try {
            return (BaseDO) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
