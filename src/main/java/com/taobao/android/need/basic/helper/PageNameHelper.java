/*
 * Contract for classes that report their own page name.
 */
package com.taobao.android.need.basic.helper;

public interface PageNameHelper {

    String selfPageName();
}
