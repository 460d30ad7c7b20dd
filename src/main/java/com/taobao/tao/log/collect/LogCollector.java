package com.taobao.tao.log.collect;

import java.util.ArrayList;
import java.util.List;

/**
 * While a collection runs (start ... stop), formatted lines go here instead of to the file.
 */
public class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();
    private final List<String> lines = new ArrayList<String>();
    private volatile boolean collecting;

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public boolean isIdle() {
        return !collecting;
    }

    public synchronized void start() {
        lines.clear();
        collecting = true;
    }

    /** Ends the collection and hands back what it gathered. */
    public synchronized List<String> stop() {
        collecting = false;
        List<String> out = new ArrayList<String>(lines);
        lines.clear();
        return out;
    }

    public synchronized void collect(String line) {
        if (collecting && line != null) {
            lines.add(line);
        }
    }
}
