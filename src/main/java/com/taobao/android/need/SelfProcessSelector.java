/*
 * Selects only the process whose name equals the app's package name, which requires
 * NeedApplication.sApplication to be set already.
 */
package com.taobao.android.need;

import com.alibaba.android.initscheduler.IProcessSelector;

final class SelfProcessSelector implements IProcessSelector {
    @Override
    public boolean isSelectedProcess(String processName) {
        return processName.equals(NeedApplication.sApplication.getPackageName());
    }
}
