// Stand-in for the device location client (com.taobao.location): the location provider is a device, so the position comes from the host settings (location.*).
package com.taobao.location.common;

public class TBLocationOption {
    public enum TimeLimit {
        NO_CACHE, HALF_HOUR, DEFAULT
    }

    public enum Timeout {
        FIVE_SECONDS, TEN_SECONDS, DEFAULT
    }

    public enum Accuracy {
        DEFAULT, NAVIGATION
    }

    private TimeLimit timeLimit = TimeLimit.DEFAULT;
    private Timeout timeout = Timeout.DEFAULT;
    private Accuracy accuracy = Accuracy.DEFAULT;

    public TimeLimit getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Timeout getTimeout() {
        return timeout;
    }

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }

    public Accuracy getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Accuracy accuracy) {
        this.accuracy = accuracy;
    }
}
