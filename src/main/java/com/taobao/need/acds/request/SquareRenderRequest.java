/*
 * Request for a square view: a tag id, a topic id, an image URL prefix and an offset, with Lombok
 * accessors.
 */
package com.taobao.need.acds.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SquareRenderRequest extends AbsNeedRequest {

    private static final long serialVersionUID = 4028018416697718067L;
    /**标签tagId*/
    private long tagId;

    private int recommendNeedOffset3;

    private long topicId;
    /*图片前缀url*/
    private String prefixUrl;

}
