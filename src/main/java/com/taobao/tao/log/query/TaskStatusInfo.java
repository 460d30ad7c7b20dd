package com.taobao.tao.log.query;

/**
 * How the log server wants a trace task run: once, or in real time (queried again every
 * queryFrequency seconds).
 */
public class TaskStatusInfo {
    public enum TraceMode {
        ONCE, REALTIME
    }

    public static class Strategy {
        public int queryFrequency = 60;
    }

    private TraceMode traceMode = TraceMode.ONCE;
    private Strategy strategy = new Strategy();

    public TraceMode getTraceMode() {
        return traceMode;
    }

    public void setTraceMode(TraceMode mode) {
        traceMode = mode;
    }

    public Strategy getStrategy() {
        return strategy;
    }
}
