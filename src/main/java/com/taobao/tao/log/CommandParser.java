package com.taobao.tao.log;

/**
 * Handles remote log commands of one type (registered with TLogInitializer.registerCommandParser).
 */
public interface CommandParser {
    void parseCommand(String type, String command, String dataId, String serviceId);
}
