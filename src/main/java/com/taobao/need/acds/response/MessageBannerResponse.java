/*
 * Serializable response that pairs one message banner with a flag for whether push is allowed;
 * Lombok generates the getters and setters.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.MessageBannerDTO;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class MessageBannerResponse implements Serializable {
    private static final long serialVersionUID = 1743317448686052261L;

    private MessageBannerDTO messageBanner;

    /**
     * Stays false until a setter changes it.
     */
    private boolean allowPush;
}
