/*
 * Contract for screens that can be told to reload unconditionally.
 */
package com.taobao.android.need.basic.helper;

public interface ReloadHelper {

    void forceReload();
}
