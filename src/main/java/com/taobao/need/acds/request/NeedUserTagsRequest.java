package com.taobao.need.acds.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class NeedUserTagsRequest implements Serializable {
    private static final long serialVersionUID = -3449063169769941785L;

    // PID
    private long pid = -1;
    // VID
    private long vid = -1;
    // 操作类型
    private int type;
    /**
     * 用户操作的具体值 <p>
     *
     * <p>发需 ANSWER_PUBLISH:1</p>
     *
     * <p>点赞 ANSWER_FAVOUR：2</p>
     *
     * <p>评论 ANSWER_COMMENT：3</p>
     *
     * <p>取消赞 ANSWER_REMOVE_FAVOUR：4</p>
     *
     * <p>踩 ANSWER_TRAMPLE: 5</p>
     *
     * <p>取消踩 ANSWER_REMOVE_TRAMPLE: 6</p>
     *
     * <p>分享 ANSWER_SHARE: 7</p>
     */
    private int operateType;
    // 操作分值
    private double operateScore;
    // 发需用户id
    private long needUserId;
    // 被操作需要id
    private long needId;
    // 被操作回答id
    private long answerId;
    // 回答用户id
    private long answerUserId;
    // 请求用户id
    private long userId;

    /**
     * These codes are the values stored in operateType. They are sent as plain ints, so
     * renumbering them changes the meaning of data already sent.
     */
    public interface OperateType {
        int ANSWER_PUBLISH = 1;
        int ANSWER_FAVOUR = 2;
        int ANSWER_COMMENT = 3;
        int ANSWER_REMOVE_FAVOUR = 4;
        int ANSWER_TRAMPLE = 5;
        int ANSWER_REMOVE_TRAMPLE = 6;
        // 分享
        int ANSWER_SHARE = 7;
    }
}
