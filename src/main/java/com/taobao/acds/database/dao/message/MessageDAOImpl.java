/*
 * Wraps the SQLite message manager from ServiceLocator so that MessageDO records, keyed by a
 * positive numeric id, come back as DbProcessResult values. Each method checks its arguments and
 * makes one call to the manager. On failure it logs at debug or warn level. On success it either
 * copies the manager's success flag, code and message, or decodes the manager's JSON text into
 * MessageDO objects or a string list with fastjson. The only state is the manager reference, fixed
 * when the instance is built.
 */
package com.taobao.acds.database.dao.message;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteMessageManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.MessageDO;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDAOImpl implements MessageDAO {
    /**
     * Resolved once during field initialisation, so whatever ServiceLocator returns at
     * construction serves every method for the instance's lifetime.
     */
    private ISqliteMessageManager sqliteMessageManager = ServiceLocator.getInstance(ISqliteMessageManager.class);

    /**
     * Deletes one message by its id string. A blank id, or one that parses to zero or below,
     * returns ERROR_ARG without reaching the database. Text that is not a valid long makes
     * Long.parseLong throw NumberFormatException out of this method.
     */
    @Override
    public DbProcessResult delete(String msgIdStr) {
        DbProcessResult<String> result = null;
        if (StringUtils.isBlank(msgIdStr)) {
            return DbProcessResult.ERROR_ARG;
        }

        long msgId = Long.parseLong(msgIdStr);
        if (msgId <= 0) {
            return DbProcessResult.ERROR_ARG;
        }

        SqliteResult procResult = sqliteMessageManager.deleteData(msgId);
        if (!procResult.isSuccess()) {
            AcdsLogger.debug("MessageDAO", "MessageDAO.delete",
                String.format("remove message[updateLogId:%s] from db failed, errorcode: %s, msg: %s",
                    msgIdStr, procResult.code, procResult.msg));
        }
        // Mirrors the manager's success flag, code and message with an empty payload, so a failed
        // delete reaches the caller as well as the debug log.
        result = new DbProcessResult<String>(procResult.isSuccess(), procResult.code, procResult.msg, "");
        return result;
    }

    /**
     * Removes the messages of one data source and user. Unlike delete, a failure returns the
     * shared FAIL_RESULT, so the manager's code and message appear only in the debug log.
     */
    @Override
    public DbProcessResult clean(String dsName, String userId) {
        DbProcessResult<String> result = null;
        SqliteResult procResult = sqliteMessageManager.clean(dsName, userId);
        if (!procResult.isSuccess()) {
            AcdsLogger.debug("MessageDAO", "MessageDAO.clean",
                String.format(" from db failed, errorcode: %s, msg: %s",
                    procResult.code, procResult.msg));
            result = DbProcessResult.FAIL_RESULT;
        } else {
            result = new DbProcessResult<String>(procResult.isSuccess(), procResult.code, procResult.msg, "");
        }

        return result;
    }

    /**
     * Returns the manager's SQL text for the clean operation; nothing is executed here.
     */
    @Override
    public String getCleanSql(String dsName, String userId) {
        return sqliteMessageManager.getCleanSql(dsName, userId);
    }

    /**
     * Lists the data source names stored for a user; the manager's data is expected to be a JSON
     * array.
     */
    @Override
    public DbProcessResult<List<String>> selectDsNames(String userId) {
        DbProcessResult<List<String>> result = null;
        SqliteResult procResult = sqliteMessageManager.selectDsNames(userId);
        if (!procResult.isSuccess()) {
            AcdsLogger.debug("MessageDAO", "MessageDAO.selectDsNames",
                String.format(" from db failed, errorcode: %s, msg: %s",
                    procResult.code, procResult.msg));
            result = DbProcessResult.FAIL_RESULT;
        } else {
            // A successful query with blank data is folded into FAIL_RESULT, so callers cannot
            // tell an empty answer from a database error.
            if (StringUtils.isBlank(procResult.data)) {
                result = DbProcessResult.FAIL_RESULT;
            } else {
                try {
                    List<String> messageResult = JSON.parseObject(procResult.data, List.class);
                    result = new DbProcessResult<List<String>>(messageResult);
                } catch (Throwable e) {
                    AcdsLogger.debug("MessageDAO", "MessageDAO.selectDsNames",
                        String.format("read message from db success, parse exception: %s", e.toString()));
                    // A parse error gives an empty list with success cleared, rather than
                    // FAIL_RESULT, which separates unreadable data from a failed query.
                    result = new DbProcessResult<List<String>>(new ArrayList<String>());
                    result.success = false;
                }
            }
        }
        return result;
    }

    /**
     * Reads one message by id, under the same argument rules as delete. The manager's data is a
     * single JSON object that fastjson maps onto MessageDO.
     */
    @Override
    public DbProcessResult<MessageDO> select(String msgIdStr) {
        DbProcessResult<MessageDO> result = null;
        if (StringUtils.isBlank(msgIdStr)) {
            return DbProcessResult.ERROR_ARG;
        }

        long msgId = Long.parseLong(msgIdStr);
        if (msgId <= 0) {
            return DbProcessResult.ERROR_ARG;
        }

        SqliteResult procResult = sqliteMessageManager.queryData(msgId);
        if (procResult.isSuccess()) {
            // Blank data after a successful query is treated the same as a failed query.
            if (StringUtils.isBlank(procResult.data)) {
                result = DbProcessResult.FAIL_RESULT;
            } else {
                try {
                    MessageDO messageResult = JSON.parseObject(procResult.data, MessageDO.class);
                    result = new DbProcessResult<MessageDO>(messageResult);
                } catch (Throwable e) {
                    AcdsLogger.debug("MessageDAO", "MessageDAO.select",
                        String.format("read message from db success, parse exception: %s", e.toString()));
                    // A parse error yields a null payload with success cleared instead of
                    // FAIL_RESULT, and it is logged only at debug level.
                    result = new DbProcessResult<MessageDO>(null);
                    result.success = false;
                }
            }
        } else {
            AcdsLogger.debug("MessageDAO", "MessageDAO.select",
                String.format("read message[updateLogId:%s] from db failed, errorcode: %s, msg: %s",
                    msgIdStr, procResult.code, procResult.msg));
            result = DbProcessResult.FAIL_RESULT;
        }
        return result;
    }

    /**
     * Stores a message under its own id. A null message, a null dataItem, or an id of zero or
     * below returns ERROR_ARG before the manager is called.
     */
    @Override
    public DbProcessResult insert(MessageDO messageDO) {
        if (messageDO == null || messageDO.dataItem == null) {
            return DbProcessResult.ERROR_ARG;
        }
        DbProcessResult<String> result = null;
        if (messageDO.getId() <= 0) {
            return DbProcessResult.ERROR_ARG;
        }

        // The id is passed separately from the object, so the row key is whatever getId() returns
        // at call time.
        SqliteResult procResult = sqliteMessageManager.insertData(messageDO.getId(), messageDO);
        if (!procResult.isSuccess()) {
            AcdsLogger.warn("MessageDAO", "insert", String.format("insert message[ns:%s, key:%s] into db failed, errorcode: %s, msg: %s", messageDO.dsName,
                "", procResult.code, procResult.msg));
        }
        result = new DbProcessResult<String>(procResult.isSuccess(), procResult.code, procResult.msg, "");

        return result;
    }

    /**
     * Same flow as insert, except that a null dataItem is not rejected here.
     */
    @Override
    public DbProcessResult update(MessageDO messageDO) {
        if (messageDO == null) {
            return DbProcessResult.ERROR_ARG;
        }
        DbProcessResult<String> result = null;
        if (messageDO.getId() <= 0) {
            return DbProcessResult.ERROR_ARG;
        }

        SqliteResult procResult = sqliteMessageManager.updateData(messageDO.getId(), messageDO);
        if (!procResult.isSuccess()) {
            AcdsLogger.warn("MessageDAO", "update", String.format("update message[ns:%s, key:%s] into db failed, errorcode: %s, msg: %s", messageDO.dsName,
                "", procResult.code, procResult.msg));
        }
        result = new DbProcessResult<String>(procResult.isSuccess(), procResult.code, procResult.msg, "");

        return result;
    }

    /**
     * Fetches a batch of one user's messages for one data source. A blank dsName or userId returns
     * ERROR_ARG, and lastId is forwarded unchanged.
     */
    @Override
    public DbProcessResult<List<MessageDO>> selectBatch(String dsName, String userId, long lastId, int batchSize) {
        DbProcessResult<List<MessageDO>> result = null;
        if (StringUtils.isBlank(dsName) || StringUtils.isBlank(userId)) {
            return DbProcessResult.ERROR_ARG;
        }

        // Zero or a negative size falls back to 20; for example, selectBatch(ds, user, 0, -5) asks
        // the manager for a batch of 20.
        if (batchSize <= 0) {
            batchSize = 20;
        }

        SqliteResult procResult = sqliteMessageManager.selectBatch(dsName, userId, lastId, batchSize);
        if (procResult.isSuccess()) {
            if (StringUtils.isBlank(procResult.data)) {
                result = DbProcessResult.FAIL_RESULT;
            } else {
                try {
                    List<MessageDO> messageDOs = new ArrayList<MessageDO>();
                    // The data is encoded twice: an outer JSON array of strings, where each string
                    // is itself a JSON MessageDO that is decoded in a second pass.
                    List<String> datas = JSON.parseArray(procResult.data, String.class);
                    if (datas.size() > 0) {
                        for (String dataStr : datas) {
                            // This catch is per entry, so an unreadable entry is dropped and the
                            // rest are kept. The list can therefore be shorter than what the
                            // manager returned, or even empty while still marked successful.
                            try {
                                MessageDO messageDO = JSON.parseObject(dataStr, MessageDO.class);
                                messageDOs.add(messageDO);
                            } catch (Throwable e3) {
                                // skip entries that cannot be parsed
                            }
                        }
                    }
                    result = new DbProcessResult<List<MessageDO>>(messageDOs);
                } catch (Throwable e) {
                    AcdsLogger.debug("MessageDAO", "MessageDAO.selectBatch",
                        String.format("read message from db success, parse exception: %s", e.toString()));
                    result = new DbProcessResult<List<MessageDO>>(null);
                    result.success = false;
                }
            }
        } else {
            AcdsLogger.debug("MessageDAO", "MessageDAO.selectBatch",
                String.format("read message from db failed, errorcode: %s, msg: %s",
                    procResult.code, procResult.msg));
            result = DbProcessResult.FAIL_RESULT;
        }
        return result;
    }

    /**
     * Clears message data through the manager without checking any arguments, and mirrors its
     * outcome; failures are logged at debug level only.
     */
    @Override
    public DbProcessResult clear() {
        SqliteResult procResult = sqliteMessageManager.clearData();
        if (!procResult.isSuccess()) {
            AcdsLogger.debug("MessageDAO", "MessageDAO.clear",
                String.format("clear message from db failed, errorcode: %s, msg: %s", procResult.code, procResult.msg));
        }
        return new DbProcessResult<String>(procResult.isSuccess(), procResult.code, procResult.msg, "");
    }
}
