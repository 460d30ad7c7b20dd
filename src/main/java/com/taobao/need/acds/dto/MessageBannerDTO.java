package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * The banner on the message page; msgBannerOnContent is shown while push is on.
 */
@Data
public class MessageBannerDTO implements Serializable {
    private static final long serialVersionUID = -811623540914413367L;
    private Long msgBannerId;
    private String msgBannerContent;
    private String msgBannerOnContent;
    private String msgBannerLinkURL;
}
