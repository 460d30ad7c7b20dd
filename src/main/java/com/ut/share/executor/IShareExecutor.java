/*
 * The contract each platform executor fulfils; ShareApi and ShareAppRegister look one up per
 * platform and call register, isAppAvailable or share on it.
 */
package com.ut.share.executor;

import android.content.Context;

import com.ut.share.ShareAuthListener;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

import java.util.Map;

/**
 * Shares to one platform.
 */
public interface IShareExecutor {
    boolean supportImageShare();

    void register(Map<String, String> params);

    boolean isAppAvailable(Context context);

    void authorize(Context context, ShareAuthListener listener);

    void share(Context context, ShareData data, ShareListener listener);
}
