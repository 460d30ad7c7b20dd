/*
 * Initializes the hot patch manager with the application, app version and ttid, then starts
 * patching; appendInit is called before startHotPatch.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

public class HotPatchInitJob extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        HotPatchManager manager = HotPatchManager.getInstance();
        manager.appendInit(NeedApplication.sApplication, NeedApplication.getAppVersion(),
                NeedApplication.getTtid(), null);
        manager.startHotPatch();
    }
}
