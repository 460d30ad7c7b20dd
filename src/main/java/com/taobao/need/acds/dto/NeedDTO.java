package com.taobao.need.acds.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A need (what a user is looking for). Lombok names the boolean accessors isNeeded() and
 * isVirtualNeed().
 */
@Data
public class NeedDTO implements Serializable {
    private static final long serialVersionUID = -3158802360532519044L;
    private long needId;
    private long userId;
    private BaseUserDTO owner;
    private String desc;
    private List<String> keyWords;
    private List<KeywordDTO> keyWordsJson;
    private List<PictureDTO> pics;
    private int needCount;
    private int replyCount;
    private boolean needed;
    private boolean virtualNeed;
    private boolean hidden;
    private long time;
    private HighlightDTO highlightDTO;
}
