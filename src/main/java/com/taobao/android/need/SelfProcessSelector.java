package com.taobao.android.need;

import com.alibaba.android.initscheduler.IProcessSelector;

final class SelfProcessSelector implements IProcessSelector {
    @Override
    public boolean isSelectedProcess(String s) {
        // Only the process named after the package is selected; sApplication must be set before
        // this runs.
        return s.equals(NeedApplication.sApplication.getPackageName());
    }
}
