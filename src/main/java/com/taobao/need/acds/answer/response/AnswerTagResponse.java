/*
 * Serializable result of a tag lookup: one tag, item image strings and error fields, with
 * accessors, equals, hashCode and toString generated by Lombok @Data.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.dto.AnswerTagDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AnswerTagResponse implements Serializable {

    private static final long serialVersionUID = 9117911625874049321L;
    private boolean success = true;
    private AnswerTagDTO tag;
    private List<String> itemImageList;
    private String resultMessage;
    private String errorCode;
}
