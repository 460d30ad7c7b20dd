/*
 * Single-method interface taking an int field id and an Object.
 */
package com.taobao.sync.pack.msgpacklite.common.laiwang;

public interface Marshal {

    void decode(int fieldId, Object object);

}
