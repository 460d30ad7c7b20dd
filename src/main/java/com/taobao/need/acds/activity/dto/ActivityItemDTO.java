package com.taobao.need.acds.activity.dto;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A timed activity on the square: its item and the server's clock with the activity window.
 */
@Data
public class ActivityItemDTO implements Serializable {
    private static final long serialVersionUID = 3395067285170214405L;
    private AnswerTileDTO item;
    private String pic;
    private String mark;
    private String title;
    private String subtitle;
    private String actionUrl;
    private Date currentTime;
    private Date startTime;
    private Date endTime;
}
