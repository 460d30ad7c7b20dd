package com.taobao.hotpatch.patch;

/** One patch's code, run by a {@link PatchCallback} with the patched call's parameters. */
public interface IPatch {
    void handlePatch(PatchParam param) throws Throwable;
}
