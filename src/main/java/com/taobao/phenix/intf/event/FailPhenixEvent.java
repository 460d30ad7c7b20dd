package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * A load failed: the source could not be read or decoded.
 */
public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;
    private final String resultMessage;

    public FailPhenixEvent(PhenixTicket ticket, int resultCode, String resultMessage) {
        super(ticket);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    /** HTTP status for a network failure, -1 otherwise */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
