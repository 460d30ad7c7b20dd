/*
 * Receives each share's ShareResponse, including immediate failures and Copy results.
 */
package com.ut.share.view;

import com.ut.share.ShareResponse;

public interface ShareListener {
    void onResponse(ShareResponse response);
}
