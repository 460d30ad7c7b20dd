package com.taobao.applink.api;

/**
 * What a jump asks the vendor app for: open a page, or authorize.
 */
public enum TBAPIType {
    URL, AUTH
}
