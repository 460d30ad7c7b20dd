/*
 * Serializable Lombok holder for share-header text: comment user, content, picture URL, and labels
 * or URLs for several buttons.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class ShareHeadDTO implements Serializable{

    private static final long serialVersionUID = 1440670441099879577L;

    private String commentUser;

    private String content;

    private String buttonContent;

    private String buttonUrl;

    private String footButtonContent;

    private String needButtonContent;

    /**
     * Kept independently of needButtonContent; nothing here links the two.
     */
    private String needButtonContentBak;

    private String likeButtonContent;

    private String likeButtonContentBak;

    private String contentPicUrl;



}
