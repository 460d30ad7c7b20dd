/*
 * Persistence contract for module records keyed by name, with table creation and dropping.
 */
package com.taobao.alivfssdk.monitor.model;

import java.util.List;

public interface AVFSModuleDao {
    String createTable();

    AVFSModule getByPrimaryKey(String name);

    List<AVFSModule> getAll();

    void save(AVFSModule info);

    void deleteTable();
}
