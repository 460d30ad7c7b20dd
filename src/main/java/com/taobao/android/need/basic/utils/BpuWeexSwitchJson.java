/*
 * Serializable holder pairing a weex flag with a URL string.
 */
package com.taobao.android.need.basic.utils;

import java.io.Serializable;

public class BpuWeexSwitchJson implements Serializable {
    public boolean weex;
    public String url;
}
