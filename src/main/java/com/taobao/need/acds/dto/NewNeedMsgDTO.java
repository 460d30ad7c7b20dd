/*
 * Holds one message for display, with its type and subtype, sender, text, images, title and jump
 * URL. It can also carry links to related objects: an answer card, a need, an aggregate page and a
 * record. The contentDeleted flag marks that the attached content has since been removed. Lombok's
 * @Data supplies the accessors.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 消息DTO
 */

@Data
public class NewNeedMsgDTO implements Serializable {


    /**
     * Serialization version; changing it breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = 7200771514762977069L;
    /**
     * 消息基本类型
     */
    private int bizType;

    /**
     * 消息子类型
     * */
    private int subType;
    /**
     * 发送人
     */
    private BaseUserDTO sender;
    /**
     * ID
     */
    private Long msgId;
    /**
     * 发送时间
     */
    private Long time;
    /**
     * 内容
     */
    private String msgContent;
    /**
     * 消息图片
     */
    private String msgPic;

    /**
     * msgTitle
     * */
    private String msgTitle;

    /**
     * 跳转
     * */
    private String actionUrl;

    /**
     * 消息附带内容已经删除了
     * */
    private boolean contentDeleted;

    /**
     * 展示的图片
     * */
    private List<String> msgPics;

    /**
     * 享答
     * */
    private AnswerCardDTO relateAnswer;

    /**
     * 需求
     * */
    private NeedDTO relateNeed;

    /**
     * 聚合页
     * */
    private AnswerTileDTO relateBpu;
    
    /**
     * 关联记录
     * */
    private RecordDTO relateRecord;






}
