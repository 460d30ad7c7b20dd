// Stand-in for the hot patch SDK (com.taobao.updatecenter): patching code at run time cannot work on this host, so patches are recorded and never applied.
package com.taobao.updatecenter.hotpatch;

import android.app.Application;
import android.util.Log;

import com.taobao.updatecenter.query.HotPatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotPatchManager {
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    /** Patches offered to the app (never applied). */
    public final List<HotPatchInfo> offeredPatches = Collections.synchronizedList(new ArrayList<HotPatchInfo>());
    private Application application;
    private String version;
    private String ttid;
    private boolean started;

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    public void appendInit(Application app, String appVersion, String channel, Object extra) {
        application = app;
        version = appVersion;
        ttid = channel;
    }

    public void startHotPatch() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void queryNewHotPatch(String group) {
        Log.i("HotPatchManager", "query " + group + " " + version + ": no patch server here");
    }

    public void dealPatchInfo(HotPatchInfo info, String from) {
        if (info != null) {
            offeredPatches.add(info);
        }
    }
}
