// Stand-in for the hot patch SDK (com.taobao.updatecenter): patching code at run time cannot work on this host, so patches are recorded and never applied.
package com.taobao.updatecenter.query;

public class HotPatchInfo {
    /** The patch description as the server sent it. */
    public final Object data;

    private HotPatchInfo(Object data) {
        this.data = data;
    }

    public static HotPatchInfo create(Object json) {
        return json == null ? null : new HotPatchInfo(json);
    }
}
