/*
 * Wraps one CipherDatabase connection and runs a DbRequest on it: a plain query or update, or a
 * transaction whose body is a caller callback. create builds and opens the connection and turns
 * any failure into AliDBException. DbWorker calls executeWithStats, which picks the transaction or
 * plain path and records cost stats for successful non-transaction requests. Cipher failures are
 * returned as DbError values inside ExecResult rather than thrown.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBException;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBStatus;
import com.taobao.android.cipherdb.CipherDBUpdateResult;
import com.taobao.android.cipherdb.CipherDatabase;

import java.util.HashMap;
import java.util.Map;

public class DBHandler {
    
    CipherDatabase cipherDb;
    
    private DBHandler()
    {        
    }
    
    public boolean isClosed()
    {
        return (cipherDb == null || cipherDb.getHandle() == null);        
    }
    
    /**
     * cipherDb is assigned only after open returns. The handler passed through the upgrade adapter
     * therefore has no connection set until then.
     */
    public static DBHandler create(IDBHandlerUpgradeCallback callback, String dbPath, int version, String key) throws AliDBException {
        DBHandler dbHandler = new DBHandler();
        CipherDatabase newDb = null;
        
        try
        {
            // A null key selects the constructor without a cipher key. A CipherDBException from
            // either constructor is rethrown as AliDBException with the same code and message.
            if(key == null)
            {
                newDb = new CipherDatabase(dbPath, version);
            }
            else
            {
                newDb = new CipherDatabase(dbPath, version, key);
            }   
        }
        catch(CipherDBException e)
        {
            throw new AliDBException(e.getErrorCode(), e.getMessage());
        }
        
        CipherDBStatus result = newDb.open(131078, new HandlerUpgradeCallbackAdapter(callback, dbHandler));
        if(result != null && result.code != 0)
        {
            // Code -8 gets a clearer message before it is logged and thrown, while other nonzero
            // codes keep the library message. A null status counts as success.
            if(-8 == result.code)
            {
                result.message = "The AliVfsDB new version is lower than the old version";
            }
            
            AliVfsMonitor.logFail(AliVfsMonitor.MONITOR_POINT_DB_INIT, new DbError(result.code, result.message), null);
            
            throw new AliDBException(result.code, result.message);    
        }
        
        dbHandler.cipherDb = newDb;
        return dbHandler;
    }
    
    public ExecResult errorResult(DbRequest request)
    {
        DbError error = request.getError();
        return new ExecResult(error);
    }
    
    public ExecResult executeSql(DbRequest request)
    {
        return request.isQuery ? queryCipher(request) : updateCipher(request);
    }
    
    /**
     * Cost is timed around this call alone. Type is "SQL" for plain requests or the request's
     * sqlType for ext requests, and Operation follows isQuery. Failures return unlogged, because
     * DbWorker logs them.
     */
    public ExecResult executeWithStats(DbRequest request)
    {
        AliVfsMonitor.registerCipherDB();
        double startTime = AliVfsMonitor.getTime();
        ExecResult result;
        
        if(request.isTransaction)
        {
            result = executeTransaction(request);
        }
        else
        {
            result = executeSql(request);
        }
        
        if(result.error == null)
        {
            double cost_last = AliVfsMonitor.getTime() - startTime;
            
            Map measures = new HashMap();
            measures.put(AliVfsMonitor.MEASURE_SQL_COST, cost_last);
            
            Map dimensions = new HashMap();
            if(!request.isExtSql())
            {
                dimensions.put(AliVfsMonitor.DIMENSION_SQL_TYPE, "SQL");
            }
            else
            {
                dimensions.put(AliVfsMonitor.DIMENSION_SQL_TYPE, request.sqlType);
            }
            
            if(!request.isQuery)
            {
                dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_UPDATE);
            }
            else
            {
                dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_QUERY);
            }
            
            // Transactions still build the maps, but they are not committed as a stat.
            if(!request.isTransaction)
            {
                AliVfsMonitor.logStat(AliVfsMonitor.MONITOR_POINT_STAT_CIPHERDB, dimensions, measures);
            }
        }
        
        return result;
    }
    
    /**
     * Without a connection this returns error -3, and a failing beginTransaction returns its error
     * before the callback runs. A true return from the callback keeps the work; false or an
     * exception triggers a rollback. endTransaction runs in the finally block either way, and an
     * exception from the callback then propagates.
     */
    public ExecResult executeTransaction(DbRequest request)
    {        
        ExecResult result = null;
        
        if(cipherDb != null)
        {
            try {
                cipherDb.beginTransaction();
            } catch (CipherDBException e) {
                return new ExecResult(new DbError(e.getErrorCode(), e.getMessage()));
            }
            
            boolean committed = false;
            try
            {
                committed = request.transactionCallback.onTransaction(request.transactionParam);
            }
            finally
            {
                if(!committed)
                {
                    cipherDb.rollbackTransaction();                
                }
                
                cipherDb.endTransaction();
            }
            result = new ExecResult(null);  
        }
        else
        {
            result = new ExecResult(new DbError(-3, "Handle is NULL"));
        }
        
        return result;
    }
    
    public ExecResult processResult(DbRequest request, ExecResult result)
    {
        return request.processResult(result);
    }
    
    /**
     * The args overload is used only when args is non-null. A null result maps to error -1 and a
     * nonzero status to its own code and message. Otherwise the cipher result set is wrapped with
     * no error.
     */
    private ExecResult queryCipher(DbRequest request) {
        CipherDBQueryResult result;
        
        if(request.args == null)
        {
            result = cipherDb.query(request.sql);
        }
        else
        {
            result = cipherDb.query(request.sql, request.args);
        }
        
        if(result == null) {
            return new ExecResult(new DbError(-1, "General error"));
        }
        
        if(result.status != null && result.status.code != 0)
        {
            return new ExecResult(new DbError(result.status.code, result.status.message));
        }
 
        return new ExecResult(null, new DbResultSet(result.resultSet));
    }
    
    /**
     * Same null and status mapping as queryCipher, but success carries no result set.
     */
    private ExecResult updateCipher(DbRequest request)
    {
        CipherDBUpdateResult result;
        
        if(request.args == null)
        {
            result = cipherDb.update(request.sql);
        }
        else
        {
            result = cipherDb.update(request.sql, request.args);
        }
        
        if(result == null) {
            return new ExecResult(new DbError(-1, "General error"));
        }

        if(result.status != null && result.status.code != 0)
        {
            return new ExecResult(new DbError(result.status.code, result.status.message));
        }
        
        return new ExecResult(null);
    }
 
    public interface IDBHandlerUpgradeCallback {
        
        void onUpgrade(DBHandler db, int oldVersion, int newVersion);
    }
}
