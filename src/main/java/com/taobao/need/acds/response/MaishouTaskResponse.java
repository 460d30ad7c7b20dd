/*
 * Serializable response that holds one page of MaishouTaskDTO tasks with its page size, the total
 * task count and the server time.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.MaishouTaskDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MaishouTaskResponse implements Serializable {

    private static final long serialVersionUID = 2770514690820888358L;
    /**
     * 任务集合
     */
    private List<MaishouTaskDTO> taskList;

    /**
     * Size of this page, kept apart from totalSize, which counts all tasks.
     */
    private int pageSize;
    /**
     * 总的任务数
     */
    private int totalSize;
    /**
     * 服务器系统时间
     */
    private long systemTime;
}
