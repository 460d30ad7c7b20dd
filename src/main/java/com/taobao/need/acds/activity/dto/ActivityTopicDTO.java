/*
 * Serializable data for one activity topic: its id, path, title and subtitle, and the answer tiles
 * listed under it.
 */
package com.taobao.need.acds.activity.dto;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ActivityTopicDTO implements Serializable {
    private static final long serialVersionUID = -1548309262216083764L;
    private Long topicId;
    private String path;
    private String title;
    private String subtitle;
    private List<AnswerTileDTO> items;
}
