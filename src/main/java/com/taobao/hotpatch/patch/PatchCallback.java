/*
 * Wraps one IPatch. callAll runs every callback snapshotted in a PatchParam, printing each thrown
 * error and moving on to the next.
 */
package com.taobao.hotpatch.patch;

class PatchCallback {
    protected static final PatchResult callAll(PatchParam param) {
        boolean allFailed = true;
        for (int i = 0; i < param.callbacks.length; i++) {
            try {
                ((PatchCallback)param.callbacks[i]).call(param);
                allFailed = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // ALL_PATCH_FAILED is returned only if no callback finished without throwing; an empty
        // callbacks array also ends here.
        if (allFailed) {
            return new PatchResult(true, PatchResult.ALL_PATCH_FAILED, "All patch classes excute failed");
        }
        return new PatchResult(true, PatchResult.NO_ERROR, "");
    }

    private IPatch instance;

    protected PatchCallback(IPatch patch) {
        this.instance = patch;
    }

    protected void call(PatchParam p) throws Throwable {
        if (p instanceof PatchParam) {
            handlePatch(p);
        }
    }

    protected void handlePatch(PatchParam p) throws Throwable {
        instance.handlePatch(p);
    }
}
