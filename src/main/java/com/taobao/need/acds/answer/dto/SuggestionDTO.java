/*
 * Serializable data object holding a list of keyword objects, with accessors generated by Lombok
 * @Data.
 */
package com.taobao.need.acds.answer.dto;

import com.taobao.need.acds.dto.BaseDTO;
import com.taobao.need.acds.dto.KeywordDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SuggestionDTO extends BaseDTO implements Serializable {
    private static final long serialVersionUID = 8096921470670171077L;
    List<KeywordDTO> keywords;
}
