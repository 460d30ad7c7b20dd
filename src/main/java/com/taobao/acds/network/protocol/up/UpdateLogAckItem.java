package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * Acknowledges one received change: which change and the status code of its processing.
 */
public class UpdateLogAckItem implements Serializable {
    public String updateLogId;
    public String uniqueId;
    public String dsName;
    public String operate;
    public String bizParam;
    public boolean needAckNotice;
    public String statusCode;
}
