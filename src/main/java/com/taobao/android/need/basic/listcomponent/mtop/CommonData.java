/*
 * Serializable response payload base whose success flag defaults to true.
 */
package com.taobao.android.need.basic.listcomponent.mtop;

import java.io.Serializable;

public class CommonData implements Serializable {
    public boolean success = true;
}
