/*
 * Request that extends AbsNeedRequest with date, mock date, group, URL parameter and index fields;
 * Lombok @Data generates the accessors.
 */
package com.taobao.need.acds.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class YaoDailyRequest extends AbsNeedRequest implements Serializable {

    private static final long serialVersionUID = -5682177116572829126L;

    long dateTime;
    long mockDateTime;
    /**
     * groupId and index default to 0 when the caller leaves them unset.
     */
    long groupId = 0;
    String urlParam;
    int index = 0;
}
