package com.taobao.need.acds.answer.dto;

import com.taobao.need.acds.dto.AnswerTagDTO;
import com.taobao.need.acds.dto.ItemDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One picture of an answer (a "bpu"): its image(s), tag, item and the ids it belongs to. Lombok
 * names the boolean accessors isBuy() and isQiugou().
 */
@Data
public class AnswerTileDTO implements Serializable {
    private static final long serialVersionUID = 2208714623086351218L;
    private String bpuId;
    private Long picId;
    private Long answerId;
    private Long needId;
    private Long userId;
    private String path;
    private List<String> pathList;
    private String content;
    private String extendText;
    private String url;
    private AnswerTagDTO tagInfo;
    private ItemDTO itemInfo;
    private boolean buy;
    private boolean qiugou;
}
