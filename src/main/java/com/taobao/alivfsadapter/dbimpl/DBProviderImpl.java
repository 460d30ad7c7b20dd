/*
 * Default provider installed by AVFSAdapterManager when none is supplied. Both overloads open a
 * DatabaseImpl with the version fixed at 1.
 */
package com.taobao.alivfsadapter.dbimpl;

import com.taobao.alivfsadapter.DBProvider;
import com.taobao.alivfsadapter.Database;

public class DBProviderImpl extends DBProvider {
    @Override
    public Database openDatabase(String filePath) throws Exception {
        return new DatabaseImpl(filePath, 1);
    }

    @Override
    public Database openDatabase(String filePath, String securityGuardEncryptId) throws Exception {
        return new DatabaseImpl(filePath, securityGuardEncryptId, 1);
    }
}
