package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A keyword of a need or a suggestion; tagId and brandId point at the tag or brand it names.
 */
@Data
public class KeywordDTO implements Serializable {
    private static final long serialVersionUID = 5417209836214650275L;
    private String name;
    private String tagId;
    private Long brandId;
    private Integer suggestType;
    private boolean needPublish;
}
