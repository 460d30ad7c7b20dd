/*
 * Request body for the interact remove API. It has the same header fields as the add request and
 * identifies the interaction only by type, subtype, target id and target type.
 */
package com.taobao.android.need.basic.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 互动关系删除接口。
 */

public class InteractRemoveRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cybertron.interact.interact.remove";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public long interactType = 0;        // 关系类型
    public long subType = 0;             // 不同关系分类。
    public long targetId = 0;            // 目标 ID。
    public long targetType = 0;          // 目标类型。
}
