/*
 * Holds highlight positions per field name, each as a list of position lists, plus the search
 * keywords. Lombok @Data generates the accessors.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高亮处理DTO
 */
@Data
public class HighlightDTO implements Serializable {

    /**
     * highlightMap starts as an empty HashMap, so reads need no null check until a setter replaces
     * it. keywords starts null.
     */
    private static final long serialVersionUID = 7966063199126444030L;

    /**
     * key:字段名<br/>
     * value:这个字段中的所有Highlight的位置列表
     */
    private Map<String, List<List<HighlightIndexDTO>>> highlightMap = new HashMap<>();
    /**
     * 关键字列表，可能有多个，比如"连衣裙 韩版"
     */
    private List<String> keywords;
}
