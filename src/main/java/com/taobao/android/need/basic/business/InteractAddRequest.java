/*
 * MTOP request body for the interact add API. The uppercase fields carry the API name and version,
 * and whether encoding and a session are needed. The rest are the parameters sent, defaulting to 0
 * or null.
 */
package com.taobao.android.need.basic.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 互动关系添加接口。
 */

public class InteractAddRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cybertron.interact.interact.add";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String targetTitle = null;
    public long accountId = 0;           // 目标所属用户
    public String targetCover = null;
    public long interactType = 0;        // 关系类型
    public long subType = 0;             // 不同关系分类。
    public long targetId = 0;            // 目标 ID
    public String targetUrl = null;      // 目标地址
    public long targetType = 0;          // 目标类型
}
