/*
 * An immutable share-sheet entry: the platform it shares to, the label shown, and resId, passed in
 * and returned unchanged.
 */
package com.ut.share.data;

import com.ut.share.SharePlatform;

/**
 * One entry of the share sheet.
 */
public class ShareAppInfo {
    private final SharePlatform spt;
    private final String name;
    private final int resId;

    public ShareAppInfo(SharePlatform spt, String name, int resId) {
        this.spt = spt;
        this.name = name;
        this.resId = resId;
    }

    public SharePlatform getSpt() {
        return spt;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
