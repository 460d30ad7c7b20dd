/*
 * Holds a fixed business id and two mutable integer priorities, defaulting to 2 for scheduling and
 * 17 for disk cache. Instances come only from the static factory, and setters return the same
 * object so calls chain.
 */
package com.taobao.uikit.extend.feature.features;

@Deprecated
public class PriorityOptions {

    private int mSchedulePriority = 2;
    private int mDiskCachePriority = 17;
    private final int mBizId;

    public static PriorityOptions newWithBizId(int bizId) {
        return new PriorityOptions(bizId);
    }

    /**
     * The constructor is private so the factory is the only way to build one, and the id is final
     * so it never changes afterward.
     */
    private PriorityOptions(int bizId) {
        this.mBizId = bizId;
    }

    public int getBizId() {
        return mBizId;
    }

    public int getSchedulePriority() {
        return mSchedulePriority;
    }

    public int getDiskCachePriority() {
        return mDiskCachePriority;
    }

    /**
     * No range check is made; any int is stored as given.
     */
    public PriorityOptions setSchedulePriority(int mSchedulePriority) {
        this.mSchedulePriority = mSchedulePriority;
        return this;
    }

    public PriorityOptions setDiskCachePriority(int mDiskCachePriority) {
        this.mDiskCachePriority = mDiskCachePriority;
        return this;
    }
}
