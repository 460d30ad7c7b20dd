package com.taobao.need.acds.response;

import java.io.Serializable;

import lombok.Data;

/**
 * result holds the id of the published answer.
 */
@Data
public class AnswerPublishResponse implements Serializable {
    private static final long serialVersionUID = 2754313617042981190L;
    private boolean success = true;
    private String resultMessage;
    private Long result;
    private Long needId;
}
