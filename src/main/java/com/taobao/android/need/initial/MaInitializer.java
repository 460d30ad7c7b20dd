/*
 * Calls Ma.init() when run as a startup job, and uses nothing from the application passed in.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.ma.core.Ma;

public class MaInitializer extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        Ma.init();
    }

}
