package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * Base of the events a Phenix load reports to its listeners.
 */
public class PhenixEvent {
    protected String url;
    protected PhenixTicket ticket;

    public PhenixEvent(PhenixTicket ticket) {
        this.ticket = ticket;
        this.url = ticket != null ? ticket.getUrl() : null;
    }

    public String getUrl() {
        return url;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }
}
