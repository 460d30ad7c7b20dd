/*
 * Contract for classes that report their own spm value.
 */
package com.taobao.android.need.basic.helper;

public interface SpmHelper {

    String selfSpm();
}
