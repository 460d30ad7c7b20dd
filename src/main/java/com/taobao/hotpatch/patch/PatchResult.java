/*
 * An immutable outcome: whether a patched call was handled, an error code and a message.
 */
package com.taobao.hotpatch.patch;

/** The outcome of running a patched method's callbacks. */
public class PatchResult {
    /**
     * Codes for errorCode.
     */
    public static final int NO_ERROR = 0;
    public static final int ALL_PATCH_FAILED = 1;

    public final boolean handled;
    public final int errorCode;
    public final String message;

    public PatchResult(boolean handled, int errorCode, String message) {
        this.handled = handled;
        this.errorCode = errorCode;
        this.message = message;
    }
}
