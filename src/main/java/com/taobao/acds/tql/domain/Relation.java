/*
 * Serializable relation record. The four-argument constructor sets fn, ds, eTag and
 * relationFields, and leaves dataCode at 0 for callers to set directly.
 */
package com.taobao.acds.tql.domain;

import java.io.Serializable;

/**
 * @description: 关系实体封装
 **/
public class Relation implements Serializable{
    public String fn;
    public String ds;
    public Long eTag;
    public RelationFiled[] relationFields;
    public int dataCode;

    public Relation() {
    }

    public Relation(String fn, String ds, Long eTag, RelationFiled[] relationFields) {
        this.fn = fn;
        this.ds = ds;
        this.eTag = eTag;
        this.relationFields = relationFields;
    }
}
