package com.taobao.android.need.initial;

import com.taobao.alivfsadapter.a_2;
import com.taobao.android.need.NeedApplication;

public class FileSystemInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        // Hands the application to the adapter's shared instance.
        a_2.getInstance().a(application);
    }
}
