/*
 * Reports performance statistics, alarms and counters for the SDK through AppMonitor under the
 * module "ACDS". The static block registers each event name with its dimension set and measure
 * set. Each monitor method then commits values whose names must match the schema registered for
 * that event. Because the block runs when the class is first used, registration always comes
 * before any commit made through this class. The alarm methods report success or failure per
 * AlarmType, with arguments serialized to JSON. In develop mode every report is also written to
 * the debug log.
 */
package com.taobao.acds.monitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.utils.AcdsLogger;

/**
 * Acds监控
 */
public class AcdsMonitor {
    static {
        // Static initializer: runs once, before any static method of this class executes.
        DimensionSet dimension = DimensionSet.create();
        dimension.addDimension("type");
        dimension.addDimension("biz");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("rdb");
        measureSet.addMeasure("wdb");
        measureSet.addMeasure("datalength");
        measureSet.addMeasure("totaltime");
        measureSet.addMeasure("net");
        measureSet.addMeasure("hitcache");
        measureSet.addMeasure("flowsave");
        measureSet.addMeasure("success");
        // read, update and m_initBizData share the type/biz dimensions and the eight measures that
        // monitor() sends.
        AppMonitor.register("ACDS", "read", measureSet, dimension);
        AppMonitor.register("ACDS", "update", measureSet, dimension);
        AppMonitor.register("ACDS", "m_initBizData", measureSet, dimension);

        DimensionSet messageReceiveDimension = DimensionSet.create();
        messageReceiveDimension.addDimension("dsName");
        MeasureSet messageReceiveMeasure = MeasureSet.create();
        messageReceiveMeasure.addMeasure("wdb");
        messageReceiveMeasure.addMeasure("checktime");
        messageReceiveMeasure.addMeasure("totaltime");
        // Same dimension and measure names as monitorMessageReceiveTime commits.
        AppMonitor.register("ACDS", "m_smsCost", messageReceiveMeasure, messageReceiveDimension);

        DimensionSet messageConsumeDimension = DimensionSet.create();
        messageConsumeDimension.addDimension("dsName");
        messageConsumeDimension.addDimension("operate");
        MeasureSet messageConsumeMeasure = MeasureSet.create();
        messageConsumeMeasure.addMeasure("wdb");
        messageConsumeMeasure.addMeasure("rdb");
        messageConsumeMeasure.addMeasure("delayTime");
        messageConsumeMeasure.addMeasure("consumeTime");
        messageConsumeMeasure.addMeasure("totaltime");
        AppMonitor.register("ACDS", "m_smcCost", messageConsumeMeasure, messageConsumeDimension);
        // Two event names share one schema; monitorMessageConsumeTime commits to whichever name
        // its caller passes.
        AppMonitor.register("ACDS", "n_amcCost", messageConsumeMeasure, messageConsumeDimension);

        DimensionSet analyzeTqlDimension = DimensionSet.create();
        analyzeTqlDimension.addDimension("dsName");
        analyzeTqlDimension.addDimension("strategy");
        analyzeTqlDimension.addDimension("source");
        MeasureSet analyzeTqlMeasure = MeasureSet.create();
        analyzeTqlMeasure.addMeasure("localtime");
        analyzeTqlMeasure.addMeasure("nettime");
        analyzeTqlMeasure.addMeasure("totaltime");
        AppMonitor.register("ACDS", "m_singleTqlCost", analyzeTqlMeasure, analyzeTqlDimension);

        DimensionSet sqliteDimension = DimensionSet.create();
        sqliteDimension.addDimension("sqlType");
        MeasureSet sqliteMeasure = MeasureSet.create();
        sqliteMeasure.addMeasure("dbtime");
        sqliteMeasure.addMeasure("totaltime");
        // monitorSqliteTime always commits to this event name with sqlType as the dimension.
        AppMonitor.register("ACDS", "m_SQLiteCost", sqliteMeasure, sqliteDimension);

        DimensionSet initDimension = DimensionSet.create();
        initDimension.addDimension("dsName");
        MeasureSet initMeasure = MeasureSet.create();
        initMeasure.addMeasure("checktime");
        initMeasure.addMeasure("nettime");
        initMeasure.addMeasure("dbtime");
        initMeasure.addMeasure("totaltime");
        // Same shape as monitorInitBizData commits: dsName with checktime, nettime, dbtime and
        // totaltime.
        AppMonitor.register("ACDS", "m_initDataCost", initMeasure, initDimension);

        DimensionSet connectDimension = DimensionSet.create();
        connectDimension.addDimension("dsName");
        // Registered with the dsName dimension and the four timing measures.
        MeasureSet connectMeasure = MeasureSet.create();
        connectMeasure.addMeasure("pretime");
        connectMeasure.addMeasure("cdntime");
        connectMeasure.addMeasure("dbtime");
        connectMeasure.addMeasure("totaltime");
        AppMonitor.register("ACDS", "m_connectCost", connectMeasure, connectDimension);

        DimensionSet schemaDimension = DimensionSet.create();
        schemaDimension.addDimension("dsName");
        MeasureSet schemaMeasure = MeasureSet.create();
        schemaMeasure.addMeasure("pretime");
        schemaMeasure.addMeasure("cdntime");
        schemaMeasure.addMeasure("dbtime");
        schemaMeasure.addMeasure("totaltime");
        // Same shape as m_connectCost but under its own event name, so schema timings are reported
        // apart from connect timings.
        AppMonitor.register("ACDS", "m_schemaCost", schemaMeasure, schemaDimension);

        DimensionSet subDimension = DimensionSet.create();
        subDimension.addDimension("dsName");
        subDimension.addDimension("subscribeType");
        MeasureSet subMeasure = MeasureSet.create();
        subMeasure.addMeasure("nettime");
        subMeasure.addMeasure("totaltime");
        // monitorSubscribe always commits to this event name.
        AppMonitor.register("ACDS", "m_subCost", subMeasure, subDimension);
    }

    public static void monitor(String eventType, AvailabilityInfo info) {
        // totaltime is measured at commit time from info.startTime, so call this at the end of the
        // operation; e.g. startTime 1000 and now 1250 gives 250. Booleans are sent as 1 or 0.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("type", info.type)
                .setValue("biz", info.dsName), MeasureValueSet.create()
                .setValue("rdb", info.rdbTime)
                .setValue("wdb", info.wdbTime)
                .setValue("net", info.networkTime)
                .setValue("datalength", info.dataLength)
                .setValue("totaltime", System.currentTimeMillis() - info.startTime)
                .setValue("hitcache", (info.hitCache ? 1 : 0))
                .setValue("flowsave", info.flowSave)
                .setValue("success", (info.success ? 1.0 : 0)));

        // The detailed log line is written only in develop mode.
        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorMessageReceiveTime(String eventType, String dsName,AvailabilityInfo info) {
        // Unlike monitor, totaltime comes from info.totalTime, which the caller computes
        // beforehand.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("dsName", dsName), MeasureValueSet.create()
                .setValue("checktime", info.checkTime)
                .setValue("wdb", info.wdbTime)
                .setValue("totaltime", info.totalTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.messageReceive", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorMessageConsumeTime(String eventType, String dsName, String operation, AvailabilityInfo info) {
        // The operation string fills the operate dimension; all five times come precomputed from
        // info.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("dsName", dsName)
                .setValue("operate", operation), MeasureValueSet.create()
                .setValue("wdb", info.wdbTime)
                .setValue("rdb", info.rdbTime)
                .setValue("delayTime", info.delayTime)
                .setValue("consumeTime", info.consumeTime)
                .setValue("totaltime", info.totalTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.messageConsume", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorSqliteTime(String optype, long dbtime, long totaltime) {
        // The caller supplies both times; nothing is measured here.
        AppMonitor.Stat.commit("ACDS", "m_SQLiteCost", DimensionValueSet.create()
                .setValue("sqlType", optype), MeasureValueSet.create()
                .setValue("dbtime", dbtime)
                .setValue("totaltime", totaltime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.sqlite", " op:{}, dbTime:{}, totalTime:{}", optype, dbtime, totaltime );
        }
    }

    public static void monitorInitBizData(String eventType, AvailabilityInfo info) {
        // info.updateTime is reported as the dbtime measure, and totaltime runs from
        // info.startTime to now.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("dsName", info.dsName), MeasureValueSet.create()
                .setValue("checktime", info.checkTime)
                .setValue("nettime", info.networkTime)
                .setValue("dbtime", info.updateTime)
                .setValue("totaltime", System.currentTimeMillis() - info.startTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.initBizData", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorConnect(String eventType, AvailabilityInfo info) {
        // Maps checkTime to pretime, networkTime to cdntime and updateTime to dbtime; totaltime
        // runs from info.startTime to now.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("dsName", info.dsName), MeasureValueSet.create()
                .setValue("pretime", info.checkTime)
                .setValue("cdntime", info.networkTime)
                .setValue("dbtime", info.updateTime)
                .setValue("totaltime", System.currentTimeMillis() - info.startTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.connect", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorSchema(String eventType, AvailabilityInfo info) {
        // Same field mapping as monitorConnect, committed under the caller's schema event name.
        AppMonitor.Stat.commit("ACDS", eventType, DimensionValueSet.create()
                .setValue("dsName", info.dsName), MeasureValueSet.create()
                .setValue("pretime", info.checkTime)
                .setValue("cdntime", info.networkTime)
                .setValue("dbtime", info.updateTime)
                .setValue("totaltime", System.currentTimeMillis() - info.startTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.schema", "[{}] \n {}", eventType, info);
        }
    }

    public static void monitorSubscribe(boolean type, AvailabilityInfo info) {
        // The boolean picks the subscribeType value: true gives "net", false gives "local".
        AppMonitor.Stat.commit("ACDS", "m_subCost", DimensionValueSet.create()
                .setValue("dsName", info.dsName)
                .setValue("subscribeType", type? "net" : "local"), MeasureValueSet.create()
                .setValue("nettime", info.networkTime)
                .setValue("totaltime", System.currentTimeMillis() - info.startTime));

        if (AcdsManager.developMode) {
            AcdsLogger.debug("stat.subscribe", "[{}] \n {}", "m_subCost", info);
        }
    }

    public static void addSuccessTrack(AlarmType errorCode, String indbType, String dataName) {
        // indbType and dataName travel as an Args object serialized to JSON as the alarm argument.
        Args arg = new Args(indbType, dataName);
        String argJson = toJsonString(arg);
        // The alarm point is the AlarmType's eventType turned into a string.
        AppMonitor.Alarm.commitSuccess("ACDS", String.valueOf(errorCode.eventType), argJson);

        if (AcdsManager.developMode) {
            AcdsLogger.debug("alarm", "[success] [{}] [{}]", String.valueOf(errorCode.eventType), argJson);
        }
    }

    public static void addSuccessTrack(AlarmType errorCode) {
        // Committed with an empty argument string.
        AppMonitor.Alarm.commitSuccess("ACDS", String.valueOf(errorCode.eventType), "");

        if (AcdsManager.developMode) {
            AcdsLogger.debug("alarm", "[success] [{}] [{}]", String.valueOf(errorCode.eventType));
        }
    }

    public static void addFailTrack(AlarmType errorCode, String httpcode, String url, Args args) {
        // Args are serialized once for the commit and again for the develop-mode log.
        AppMonitor.Alarm.commitFail("ACDS", String.valueOf(errorCode.eventType), toJsonString(args), httpcode, url);

        if (AcdsManager.developMode) {
            AcdsLogger.debug("alarm", "[fail] [{}] [{}] [{}] [{}]", String.valueOf(errorCode.eventType), httpcode, url, toJsonString(args));
        }
    }

    private static String toJsonString(Args args) {
        String argJson;
        try {
            argJson = JSON.toJSONString(args);
        } catch (Exception e) {
            // If JSON serialization throws, Args.toString is used, so the alarm is still
            // committed.
            argJson = args.toString();
        }
        return argJson;
    }

    public static void addFailTrack(AlarmType errorCode, int httpCode, String url) {
        // Converts the code to text, e.g. 404 becomes "404", then uses the String overload.
        String code = String.valueOf(httpCode);
        addFailTrack(errorCode, code, url);
    }

    public static void addFailTrack(AlarmType errorCode, String httpCode, String url) {
        // Committed with an empty argument string; the HTTP code and URL travel as the error
        // fields.
        AppMonitor.Alarm.commitFail("ACDS", String.valueOf(errorCode.eventType), "", httpCode, url);

        if (AcdsManager.developMode) {
            AcdsLogger.debug("alarm", "[fail] [{}] [{}] [{}]", String.valueOf(errorCode.eventType), httpCode, url);
        }
    }

    public static void monitorUndegree(String eventType, String type) {
        // Adds 1 to the counter for this event on each call, with type as the counter argument.
        AppMonitor.Counter.commit("ACDS", eventType, type, 1);
    }
}
