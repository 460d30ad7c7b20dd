package com.taobao.acds.database;

import com.taobao.acds.domain.SchemaDO;

/**
 * Storage of the data-source table schemas.
 */
public interface ISchemaDbManager {
    DbProcessResult saveSchemas(SchemaDO schemaDO);

    DbProcessResult loadSchemas();
}
