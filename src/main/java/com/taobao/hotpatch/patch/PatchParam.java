/*
 * Carries a context and content map to patch callbacks, whose array is copied from the set's
 * snapshot at construction.
 */
package com.taobao.hotpatch.patch;

import android.content.Context;

import java.util.HashMap;

public class PatchParam {
    public Context context;
    public HashMap<String, Object> contentMap;
    protected final Object[] callbacks;

    public PatchParam(ReadWriteSet signature) {
        callbacks = signature.getSnapshot();
    }
}
