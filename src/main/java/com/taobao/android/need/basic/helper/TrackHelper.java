/*
 * Contract with one method that gives the implementer's page name string.
 */
package com.taobao.android.need.basic.helper;

public interface TrackHelper {

    String trackPageName();
}
