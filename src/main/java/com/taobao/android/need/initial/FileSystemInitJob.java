/*
 * Initializes the AVFS adapter manager singleton with the application when this startup job runs.
 */
package com.taobao.android.need.initial;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.android.need.NeedApplication;

public class FileSystemInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        AVFSAdapterManager.getInstance().init(application);
    }
}
