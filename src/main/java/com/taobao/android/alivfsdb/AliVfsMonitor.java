/*
 * Static hub that sends success, failure and timing records for the module "AliVfsDB" to a
 * pluggable IDBLogger, and registers the two stat points with their measure and dimension lists.
 * Every method does nothing while logger is null, so monitoring stays off until a logger is
 * assigned. Callers choose the monitor point and build the dimension and measure maps; this class
 * only adds the module name.
 */
package com.taobao.android.alivfsdb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AliVfsMonitor {
    
    /**
     * Assigned from outside. While it is null, each log, stat and register call returns without
     * effect and the register flags stay false, so registration happens on the first call after it
     * is set.
     */
    public static IDBLogger logger;
    
    public static final String MODULE_NAME = "AliVfsDB";
    
    public static final String MONITOR_POINT_STAT_ALIVFSDB = "AliVfsDBStat";
    public static final String MONITOR_POINT_STAT_CIPHERDB = "CipherDBStat";
    public static final String MONITOR_POINT_SQL_QUERY = "SQLQuery";
    public static final String MONITOR_POINT_SQL_UPDATE = "SQLUpdate";
    public static final String MONITOR_POINT_SQL_EXT_QUERY = "SQLExtQuery";
    public static final String MONITOR_POINT_SQL_EXT_UPDATE = "SQLExtUpdate";
    public static final String MONITOR_POINT_SQL_OPERATION = "SQLOperation";
    public static final String MONITOR_POINT_SQL_EXT_OPERATION = "SQLExtOperation";
    public static final String MONITOR_POINT_DB_INIT = "Init";
    
    public static final String MEASURE_SQL_COST = "SQLCost";
    
    public static final String DIMENSION_SQL_TYPE = "Type";
    public static final String DIMENSION_OPERATION = "Operation";
    
    public static final String OPERATION_QUERY = "Query";
    public static final String OPERATION_UPDATE = "Update";
    
    /**
     * Set once the matching stat point has been registered, so later register calls skip the
     * logger. Nothing here resets them.
     */
    public static boolean isAlivsDBRegister = false;
    public static boolean isCipherDBRegister = false;
    
    
    public static void logSuccess(String monitorPoint, String extraData) {
        if(logger != null) {
            logger.commitSuccess(MODULE_NAME, monitorPoint, extraData);
        }
    }
    
    /**
     * The code is sent as a decimal string, so -9 becomes "-9". error must be non-null whenever a
     * logger is set.
     */
    public static void logFail(String monitorPoint, DbError error, String extraData) {
        if(logger != null) {
            logger.commitFail(MODULE_NAME, monitorPoint, extraData, Integer.toString(error.code), error.message);
        }
    }
    
    /**
     * Registers the AliVfsDB stat point with the SQLCost measure and the Type and Operation
     * dimensions. DbWorker.logResult fills its maps with these same keys.
     */
    public static void registerAliVfsDB() {
        if(logger != null && !isAlivsDBRegister) {
            List<String> measures = new ArrayList<String>();
            measures.add(MEASURE_SQL_COST);
            
            List<String> dimensions = new ArrayList<String>();
            dimensions.add(DIMENSION_SQL_TYPE);
            dimensions.add(DIMENSION_OPERATION);
            
            logger.register(MODULE_NAME, MONITOR_POINT_STAT_ALIVFSDB, measures, dimensions);
            isAlivsDBRegister = true;
        }
    }
    
    public static void registerCipherDB() {
        if(logger != null && !isCipherDBRegister) {
            List<String> measures = new ArrayList<String>();
            measures.add(MEASURE_SQL_COST);
            
            List<String> dimensions = new ArrayList<String>();
            dimensions.add(DIMENSION_SQL_TYPE);
            dimensions.add(DIMENSION_OPERATION);
            
            logger.register(MODULE_NAME, MONITOR_POINT_STAT_CIPHERDB, measures, dimensions);
            isCipherDBRegister = true;
        }
    }
    
    public static void logStat(String monitorPoint, Map dimensions, Map measures) {
        if(logger != null) {
            logger.commit(MODULE_NAME, monitorPoint, dimensions, measures);
        }
    }
    
    /**
     * Wall-clock milliseconds widened to double. Costs are differences of two readings, so a clock
     * change between them skews the cost.
     */
    public static double getTime() { 
        return System.currentTimeMillis();
    }
}
