package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A page of the pictures a user has answered with; timestamp and picId are the next page's cursor.
 */
@Data
public class AnswerPicListResponse implements Serializable {
    private static final long serialVersionUID = -5097392517002317186L;
    private List<AnswerTileDTO> answerPics;
    private boolean hasMore;
    private long timestamp;
    private long picId;
}
