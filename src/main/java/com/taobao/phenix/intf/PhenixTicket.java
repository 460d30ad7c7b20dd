package com.taobao.phenix.intf;

/**
 * Handle of one load: cancelling it keeps the result from reaching the view and the listeners.
 */
public class PhenixTicket {
    private final String url;
    private volatile boolean cancelled;
    private volatile boolean done;

    PhenixTicket(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean cancel() {
        if (done) {
            return false;
        }
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    void setDone() {
        done = true;
    }
}
