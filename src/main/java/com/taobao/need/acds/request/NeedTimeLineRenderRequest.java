/*
 * Carries parameters for rendering a timeline: a render type, separate offsets for recommended
 * users, needs (two groups) and tags, timestamps for the recommendation and feed modules, the
 * latest feed id, and a first-open flag. The nested interfaces define int render-type constants;
 * in both, ALL is 0, the same as the int default, so a request that never sets type reads as ALL.
 */
package com.taobao.need.acds.request;

import lombok.Data;

/**
 * 时间轴渲染需求请求
 */
@Data
public class NeedTimeLineRenderRequest extends AbsNeedRequest {
    /**
     * Fixed serialVersionUID so serialized form stays stable when fields are reordered or code is
     * recompiled.
     */
    private static final long serialVersionUID = -7775856971200581828L;
    /**
     * 渲染类型
     */
    private int type;
    /**
     * 推荐用户offset
     */
    private int recommendUserOffset;
    /**
     * 推荐需求offset
     */
    private int recommendNeedOffset;
    /**
     * 第二组推荐需求offset
     */
    private int recommendNeedOffset2;
    /**
     * 推荐tag offset
     */
    private int recommendTagOffset;
    /**
     * 推荐模块的时间戳
     */
    private long recommendTimeStamp;
    /**
     * feed流模块的时间戳
     */
    private long actionTimeStamp;
    /**
     * feed流模块的最新feed id
     */
    private long actionId;
    /**
     * 是否是第一次打开
     */
    private boolean firstOpen;

    /**
     * 时间轴渲染类型
     */
    public interface TimeLineRenderType {
        /**
         * 全量
         */
        int ALL = 0;
        /**
         * 个人
         */
        int PERSONAL = 1;
    }

    /**
     * 任务栏渲染类型
     */
    public interface TaskRenderType {
        /**
         * 全量
         */
        int ALL = 0;
        /**
         * 推荐
         */
        int RECOMMEND = 1;
        /**
         * 推荐第一次打开
         */
        int RECOMMEND_ZERO = 2;
    }
}
