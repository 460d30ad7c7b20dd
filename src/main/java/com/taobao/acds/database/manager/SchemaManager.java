/*
 * Keeps the data-source schema set (a SchemaDO with a per-name map of Schema entries) in memory
 * and in the schema database, and refreshes it by polling the CDN. fetchSchema hands a
 * SchemaPollTask to the shared executor; the task polls, parses the JSON body and passes the
 * result to onGotSchema. onGotSchema compares eTags, clears the sync status of each data source
 * whose schema grew newer, then saves and caches the new set. getSchema and onGotSchema both call
 * loadSchema first, so the cache is filled from the database before use. The cached SchemaDO and
 * the fetching flag are the state these paths share.
 */
package com.taobao.acds.database.manager;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.acdscore.PollResult;
import com.taobao.acds.acdscore.PollingCdnManager;
import com.taobao.acds.broadcast.CustomEventListener;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISchemaDbManager;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.SchemaDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * SchemaManager - 处理schema获取和更新.
 */
public class SchemaManager {
    /**
     * Resolved through ServiceLocator inside loadSchema; the save in onGotSchema relies on
     * loadSchema having set it.
     */
    ISchemaDbManager dbManager;
    /**
     * Schema set last loaded from or saved to the database; null until one of those succeeds, and
     * only ever replaced as a whole.
     */
    SchemaDO cachedSchema;
    /**
     * Claimed by the first loadSchema call that wins compareAndSet and cleared only after a load
     * failure whose code is not -1006, so after a successful load or a -1006 result the database
     * is not read again.
     */
    AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Holder-class singleton: the JVM initialises SchemaManagerHolder once, on the first call.
     */
    public static SchemaManager instance() {
        return SchemaManagerHolder.instance;
    }

    private static class SchemaManagerHolder {
        private static SchemaManager instance = new SchemaManager();
    }

    /**
     * Returns true only on the call that actually loaded. It returns false when the flag was
     * already claimed, when the database has no schema (-1006, flag stays set so there is no
     * retry), or on any other failure (flag cleared so the next call retries).
     */
    private boolean loadSchema() {
        if (fetching.compareAndSet(false, true)) {
            if (dbManager == null) {
                dbManager = ServiceLocator.getInstance(ISchemaDbManager.class);
            }
            DbProcessResult<SchemaDO> dr = dbManager.loadSchemas();
            if (dr.success) {
                cachedSchema = dr.data;
                return true;
            }
            else {
                // 没有Schema的情况
                if (-1006 == dr.code) {
                    AcdsLogger.debug("acds-SchemaManager", "no schema info in data");
                }
                else {
                    AcdsLogger.debug("acds-SchemaManager", "load schema fail" + dr.msg);
                    // Releasing the flag lets a later getSchema or onGotSchema try the database
                    // again.
                    fetching.set(false);
                }
            }
        }
        return false;
    }

    /**
     * 收到新的schema: 版本较新时清除有变化的数据源的同步状态, 并保存到数据库和内存
     */
    boolean onGotSchema(SchemaDO sdo) {
        AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> {}", sdo);
        // Makes the database copy the baseline before comparing; the result is ignored because
        // cachedSchema is read directly.
        loadSchema();
        if (sdo != null) {
            // 比较是否合法
            if (cachedSchema != null && sdo.eTag <= cachedSchema.eTag) {
                // 本地版本更新
                AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> 本地版本更新 {}", sdo.eTag, cachedSchema.eTag);
                // An equal or older incoming eTag counts as already applied: with cached 7 and
                // incoming 7 or 5, nothing is deleted or saved.
                return true;
            }
            // Walks the old map and compares per-data-source eTags, e.g. "a" old 2 new 3 has its
            // sync status deleted, "b" 4 and 4 keeps it, and names present on only one side are
            // skipped.
            if (cachedSchema != null && cachedSchema.schemaMap != null && sdo.eTag > cachedSchema.eTag) {
                for (String k : cachedSchema.schemaMap.keySet()) {
                    Schema oldSchema = cachedSchema.schemaMap.get(k);
                    Schema newSchema = sdo.schemaMap.get(k);
                    if (newSchema != null && oldSchema != null) {
                        if (newSchema.eTag > oldSchema.eTag) {
                            StatusManager statMgr = AcdsManager.getInstance().syncStatDao;
                            if (statMgr != null) {
                                AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> schema有更新 设置status 状态 ds =  {}", k);
                                DbProcessResult rs = statMgr.deleteStatus(k);
                                if (rs != null && !rs.success) {
                                    AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> deleteStatus 失败 ds = {}", k);
                                    // Returning before the save leaves both the database and
                                    // cachedSchema on the old eTag, so a later delivery of the
                                    // same schema walks this loop again.
                                    return false;
                                }
                            }
                        }
                    }
                }
            }

            // 更新schema
            AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> 更新 数据库和内存");
            // The database is written before memory, so cachedSchema only takes a schema the store
            // accepted.
            DbProcessResult rs = dbManager.saveSchemas(sdo);
            if (rs.success) {
                AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> saveSchemas 成功");
                cachedSchema = sdo;
                AcdsMonitor.addSuccessTrack(AlarmType.m_schema);
                PollingCdnManager.updateSuccessTime(PollingCdnManager.TYPE_SCHEMA);
                return true;
            }
            else {
                AcdsLogger.debug("acds-SchemaManager", "onGotSchema --> 更新数据库失败");
                // On failure the cache keeps the previous schema and the method returns false.
                AcdsMonitor.addFailTrack(AlarmType.m_schema, -3000, "存储错误" + rs.code + rs.msg);
            }
        }
        return false;
    }


    /**
     * Returns null when nothing is cached, the cached set has no map, or the name is absent.
     */
    public Schema getSchema(String dsName) {
        loadSchema();
        if (cachedSchema != null ) {
            if (cachedSchema.schemaMap != null) {
                return cachedSchema.schemaMap.get(dsName);
            }
        }
        return null;
    }


    /**
     * Returns at once; the poll runs on the executor and the listener is called when it ends.
     */
    public void fetchSchema(boolean forceFetch, CustomEventListener el) {
        AcdsLogger.debug("acds-SchemaManager", "SchemaManager fetchSchema -->");
        String etag = null;
        if (cachedSchema != null) {
            etag = cachedSchema.cdnRequestEtag;
        }
        ServiceLocator.getExecutor().execute(new SchemaPollTask(etag, forceFetch, el));
    }

    class SchemaPollTask implements Runnable {
        String etag;
        CustomEventListener listener;
        boolean forceFetch;

        SchemaPollTask(String etag, boolean forceFetch, CustomEventListener el) {
            this.etag = etag;
            listener = el;
            this.forceFetch = forceFetch;
        }

        @Override
        public void run() {
            try {
                AvailabilityInfo ai = new AvailabilityInfo();
                long start = System.currentTimeMillis();
                AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling");
                // The branches below classify the result: valid data, not modified, success with
                // invalid data, other codes as network errors, and -200/-300, which are only
                // logged.
                PollResult pr = PollingCdnManager.poll(PollingCdnManager.TYPE_SCHEMA, forceFetch, null);
                long checkTime = System.currentTimeMillis();
                if (pr.isSuccess() && pr.isValid()) {
                    try {
                        AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling got data:" + pr.code);
                        String requestEtag = null;
                        // Takes the first value under the key "Etag"; requestEtag stays null when
                        // the headers or that key are missing.
                        Map<String, List<String>> finalHeader = pr.getHeaders();
                        if (finalHeader != null) {
                            List<String> requestEtagHeader = finalHeader.get("Etag");
                            if (requestEtagHeader != null) {
                                requestEtag = requestEtagHeader.get(0);
                            }
                        }
                        // Decodes the body with the platform default charset; a parse error or any
                        // exception from onGotSchema lands in the -1000 catch below.
                        SchemaDO sdo = JSON.parseObject(new String(pr.getData()), SchemaDO.class);
                        sdo.cdnRequestEtag = requestEtag;
                        // The return value is ignored because onGotSchema records its own success
                        // or failure track.
                        onGotSchema(sdo);
                        // checkTime turns from a timestamp into an elapsed time: if the poll ended
                        // at 1000 ms and onGotSchema finished at 1040 ms, 40 is reported as
                        // updateTime.
                        checkTime = System.currentTimeMillis() - checkTime;
                        if (pr.needMonitor) {
                            ai.networkTime = pr.networkTime;
                            ai.checkTime = pr.checkTime;
                            ai.updateTime = checkTime;
                            AcdsMonitor.monitorSchema("m_schemaCost", ai);
                        }

                    }
                    catch (Exception e2) {
                        AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling json parse error:解析返回格式错误");
                        AcdsMonitor.addFailTrack(AlarmType.m_schema, -1000, "解析返回格式错误" + e2.getMessage());
                    }
                }
                else if (pr.isNotModified()) {
                    // 不用更新
                    AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling no modify ");
                    // Not modified counts as success and refreshes the success time, the same as a
                    // saved update.
                    AcdsMonitor.addSuccessTrack(AlarmType.m_schema);
                    PollingCdnManager.updateSuccessTime(PollingCdnManager.TYPE_SCHEMA);
                }
                else if (!pr.isValid() && pr.isSuccess()) {
                    AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling not valid data {}",
                            pr.getData());
                    AcdsMonitor.addFailTrack(AlarmType.m_schema, -2000, "网络错误" + "invalid data:" + pr.code + pr.getErrorMsg() + "," + pr.getData());
                }
                else if (pr.code != -200 && pr.code != -300) {
                    AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling network error {}",
                            "网络错误");
                    AcdsMonitor.addFailTrack(AlarmType.m_schema, -2000, "网络错误" + pr.code + pr.getErrorMsg());
                }
                else {
                    AcdsLogger.debug("acds-SchemaManager", "SchemaManager polling 间隔之内重发");
                }
            }
            catch (Exception e) {
                AcdsLogger.error("acds-SchemaManager", "SchemaManager polling", e);
            }
            finally {
                if (listener != null) {
                    // Runs on every path, including exceptions, so a waiting listener always gets
                    // callback(1000).
                    listener.callback(1000);
                }
            }
        }
    }


}
