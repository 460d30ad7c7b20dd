/*
 * Shared constants for the location server: the application context captured when the class is
 * initialised, preference keys, and a business id. It also holds the Handler message codes and the
 * Bundle keys that location providers use.
 */
package com.taobao.activelocation.server.constants;

import android.content.Context;

import com.taobao.location.utils.ApplicationUtils;

/**
 * 相关常量定义
 */

public class LocationConstants {
    public static Context sApplicationContext = ApplicationUtils.getApplication();
    public static final String SP_PREFIX_KEY = "tb" ;
    public static final String SP_LOCATION_MODULE_KEY = "tb_location";
    public static final int MTOP_LBS_BIZ_ID = 75 ;
    /**
     * Handler message what-codes: MSG_CALL_BACK carries a finished result, and MSG_DO_LOCATION
     * asks for the next provider type to be tried.
     */
    public static final int MSG_CALL_BACK = 0 ;
    public static final int MSG_DO_LOCATION = 1 ;
    public final static String CONFIG_KEY_GAODE = "gaode_navigation_switch" ;
    public static String LOCATION_TYPE_KEY = "type" ;
    public static String LOCATION_OPTION_KEY = "option" ;
    public static String LOCATION_RESULT_KEY = "locationDTO" ;
}
