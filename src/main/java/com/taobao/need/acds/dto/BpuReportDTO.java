/*
 * Pairs a BPU's tile data with its report record as one serializable value. Lombok @Data supplies
 * the accessors, equals, hashCode and toString.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import lombok.Data;

import java.io.Serializable;

/**
 * BPU上品数据
 */
@Data
public class BpuReportDTO implements Serializable {

    private static final long serialVersionUID = -8143926923242974950L;

    /**
     * BPU相关信息
     */
    private AnswerTileDTO  bpu;
    
    /**
     * 上报相关信息
     */
    private RecordDTO record;
}
