package com.taobao.applink.param;

/**
 * What a jump does when the vendor app can't take it: open its download page, open the h5
 * page instead, or nothing.
 */
public enum JumpFailedMode {
    DOWNLOAD_TAOBAO, OPEN_H5, NONE
}
