/*
 * Serializable response that holds a list of needs together with a need id and a timestamp.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.NeedDTO;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class NeedListResponse implements Serializable {

    private static final long serialVersionUID = -7274175311089270416L;

    private List<NeedDTO> datas;

    /**
     * Boxed Long fields stay null when unset, unlike a primitive long.
     */
    private Long needId;

    private Long timestamp;
}
