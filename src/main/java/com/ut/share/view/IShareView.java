/*
 * A share sheet that ShareApi.shareWithView fills; the chosen entry comes back through its
 * ShareViewListener.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.List;

/**
 * A share sheet.
 */
public interface IShareView {
    void showView(String title, List<ShareAppInfo> list, ShareData shareData);

    void setShareViewListener(ShareViewListener listener);
}
