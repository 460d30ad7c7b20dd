/*
 * Opens a Database for a file path, optionally passing an encryption id through.
 */
package com.taobao.alivfsadapter;

public abstract class DBProvider {
    public abstract Database openDatabase(String filePath) throws Exception;

    public abstract Database openDatabase(String filePath, String securityGuardEncryptId) throws Exception;
}
