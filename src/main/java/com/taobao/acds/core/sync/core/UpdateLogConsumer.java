/*
 * Consumes downstream update-log acks: it checks the protocol frame and data-source name, parses
 * the log into data items, and checks the local subscription before doing any work. For an active
 * subscription, each item is deduplicated against MessageRecordManager and the message store,
 * saved as a message and handed to the ISyncBizHandler. One UpdateLogAckItem per item is collected
 * for a single batched ack through UpdateLogAckSender. Early exits instead send one success or
 * failure ack, or, for a lone upEnd item, cancel the sender's retry. Most outcomes are also
 * reported to AcdsMonitor, with a second track when the log is a broadcast.
 */
package com.taobao.acds.core.sync.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.api.process.SyncBizSelfProcessorManager;
import com.taobao.acds.constants.OperationType;
import com.taobao.acds.core.cache.RpcCache;
import com.taobao.acds.core.processors.SubscribeProcessor;
import com.taobao.acds.core.sync.biz.ISyncBizHandler;
import com.taobao.acds.core.sync.biz.updatelog.UpdateLogParser;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.UpsertProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.InsertProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.DeleteProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.TqlExpireProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.DeleteBroadcastHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.OtherBroadcastHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.UpdateBroadcastHandler;
import com.taobao.acds.core.sync.core.ack.UpdateLogAckSender;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.MessageManager;
import com.taobao.acds.database.manager.MessageRecordManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.database.manager.UserInfoManager;
import com.taobao.acds.database.biz.BizDataOperator;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.MessageDO;
import com.taobao.acds.domain.SubscribeDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.up.UpdateLogAckItem;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All collaborators are set once in the constructor, so consume only reads these fields and the
 * stores they wrap.
 */
public class UpdateLogConsumer
  implements ACDSAckConsumer
{
  private Map<OperationType, UpdateProcessor> dbProcessors = new ConcurrentHashMap();

  private Map<OperationType, UpdateProcessor> notifyProcessors = new ConcurrentHashMap();
  private ISyncBizHandler bizHandler;
  private UpdateLogAckSender resultHandler;
  private BizDataOperator dataItemStore;
  private MessageManager messageStore;
  private SubscribeManager subscribeStore;

  /**
   * Wires the ack sender and the stores, and builds one BizDataOperator over the ServiceLocator's
   * ISqliteDataManager, which is shared by the insert, upsert, delete and expire processors.
   */
  public UpdateLogConsumer(ConfigManager configManager, StatusManager statusManager, LocalWriteLogManager localWriteLogManager, UserInfoManager userInfoManager, RpcCache rpcCache, MessageManager messageManager, SubscribeManager subscribeManager, ISyncBizHandler syncBizHandler)
  {
    AcdsLogger.debug("UpdateLogConsumer", "init updatelog consumer", "start");
    this.resultHandler = new UpdateLogAckSender(configManager);
    this.messageStore = messageManager;
    this.subscribeStore = subscribeManager;
    this.bizHandler = syncBizHandler;
    this.dataItemStore = new BizDataOperator(ServiceLocator.getInstance(ISqliteDataManager.class), statusManager);
    this.dbProcessors.put(OperationType.ADD, new InsertProcessor(this.dataItemStore, localWriteLogManager, statusManager));
    this.dbProcessors.put(OperationType.UPDATE, new UpsertProcessor(statusManager, this.dataItemStore, localWriteLogManager, configManager));
    this.dbProcessors.put(OperationType.DELETE, new DeleteProcessor(this.dataItemStore, localWriteLogManager, statusManager));
    this.dbProcessors.put(OperationType.EXPIRE, new TqlExpireProcessor(statusManager, this.dataItemStore, messageManager, localWriteLogManager));
    this.notifyProcessors.put(OperationType.UPDATE, new UpdateBroadcastHandler(rpcCache));
    this.notifyProcessors.put(OperationType.DELETE, new DeleteBroadcastHandler(rpcCache));
    this.notifyProcessors.put(OperationType.OTHER, new OtherBroadcastHandler(rpcCache));
    AcdsLogger.debug("UpdateLogConsumer", "init updatelog consumer", "end");
  }

  @Override
  public void consume(ACDSAck ack)
  {
    // The caller must pass an UpdateLog; any other ACDSAck subtype fails this cast with a
    // ClassCastException.
    UpdateLog updateLog = (UpdateLog)ack;
    long startTime = System.currentTimeMillis();
    // resultCode, errorMessage and operate are overwritten per item, so after the loop they hold
    // the values of the last item that was processed.
    int resultCode = 1000;
    String errorMessage = "";
    String operate = "";
    boolean allHandled = true;
    // Code 3007 always sends a fail ack, but failLogWithDetail skips tracking when the body is
    // null.
    if ((!updateLog.isSuccess()) || (updateLog.body == null) || (updateLog.body.updateLogList == null))
    {
      failLogWithCode(updateLog, 3007);
      return;
    }
    AcdsLogger.debug("UpdateLogConsumer", "(1) protocal check success,updatelog:{}", JSON.toJSONString(updateLog));

    if (StringUtils.isBlank(updateLog.body.dsName))
    {
      failLogWithCode(updateLog, 3008);
      return;
    }
    AcdsLogger.debug("UpdateLogConsumer", "(2) param check success");
    List dataItems = UpdateLogParser.parse(updateLog);
    // A parse that yields no items is treated as a failure (3004), not as an empty success.
    if ((dataItems == null) || (dataItems.isEmpty()))
    {
      failLogWithCode(updateLog, 3004);
      return;
    }
    AcdsLogger.debug("UpdateLogConsumer", "(3) dataItem convert success");
    // An upEnd marker counts only when it is the sole item; it cancels the ack sender's retry and
    // returns without sending an ack or any tracking.
    if ((dataItems != null) && (dataItems.size() == 1) && (ACDSConstants.getOperationTypeByString(((DataItem)dataItems.get(0)).operate) == OperationType.upEnd))
    {
      this.resultHandler.cancelRetry();
      AcdsLogger.debug("UpdateLogConsumer", "(4) dataItem is upend ");
      return;
    }
    AcdsLogger.debug("UpdateLogConsumer", "(4) dataItem is not upend ");
    // The subscription is looked up by the log's data-source name and user; if there is none, the
    // log is acked as a success with 3502 and nothing is stored.
    SubscribeDO subscribeDO = this.subscribeStore.querySubscribe(updateLog.body.dsName, updateLog.userId);
    if (subscribeDO == null)
    {
      successLog(updateLog, 3502);
      return;
    }
    // This runs before the subscription branch, so the sync-status side effect happens even when
    // the log is later rejected.
    resetSubscribeStatus(subscribeDO, updateLog.body.dsName);
    // Items are processed if a subscribe is still in flight for this user and data source, or if
    // the record is subscribed and not stopped.
    if ((AcdsManager.isSubscribeExecuting(updateLog.userId, updateLog.body.dsName)) || ((subscribeDO.isSubscribed()) && (!subscribeDO.isSubscribeStoped())))
    {
      boolean broadcast = updateLog.body.broadcast;
      AcdsLogger.debug("UpdateLogConsumer", "(5) subscribe check success");
      // Non-broadcast logs must belong to the configured user; broadcast logs skip the user check.
      if ((!broadcast) && (!AcdsConfig.getInstance().userId.equals(updateLog.userId)))
      {
        failLogWithCode(updateLog, 3001);
        return;
      }
      AcdsLogger.debug("UpdateLogConsumer", "(6) userID check success");
      List ackItems = new ArrayList();
      // prepareTime covers validation up to here and is added to every item's check and total
      // times.
      long prepareTime = System.currentTimeMillis() - startTime;
      Iterator iterator = dataItems.iterator();

      while (iterator.hasNext())
      {
        DataItem dataItem = (DataItem)iterator.next();
        long itemStartTime = System.currentTimeMillis();
        boolean written = false;
        long checkTime = 0L;
        long writeTime = 0L;
        long dealStartTime = System.currentTimeMillis();
        AcdsLogger.debug("UpdateLogConsumer", "(7.1) dataItem deal start, dataItem:", JSON.toJSONString(dataItem));
        UpdateLogAckItem ackItem = new UpdateLogAckItem();
        ackItem.updateLogId = dataItem.updatelogId;
        ackItem.operate = dataItem.operate;
        ackItem.dsName = dataItem.dsName;
        ackItem.needAckNotice = dataItem.needAckNotice;
        ackItem.uniqueId = dataItem.uniqueId;
        ackItem.bizParam = dataItem.bizParam;
        resultCode = 1000;
        operate = dataItem.operate;
        OperationType operationType = ACDSConstants.getOperationTypeByString(dataItem.operate);
        AcdsLogger.debug("UpdateLogConsumer", "(7.2) dataItem operate:{}", operationType);

        // The in-memory duplicate check comes first: a noack item is dropped silently, and any
        // other item is acked with 3009 without touching the database, recordDone or monitoring,
        // and the loop goes on.
        if (MessageRecordManager.instance().isDuplicated(dataItem.dsName, dataItem.userId, dataItem.updatelogId))
        {
          if (dataItem.noack == 1)
            continue;
          ackItem.statusCode = String.valueOf(3009);
          ackItems.add(ackItem);
          continue;
        }
        try
        {
          AcdsLogger.debug("UpdateLogConsumer", "(7.3) need DB deal start");
          // Without a self processor, ADD and UPDATE items need a non-blank value and a positive
          // acds_v. The continue below still runs the finally block, where 3008 is not
          // continuable, so the break there ends the loop: for items [ADD ok, UPDATE with acds_v
          // 0, ADD ok], the first is acked 1000, the second 3008, and the third is never read.
          if ((!SyncBizSelfProcessorManager.containProcessor(dataItem.dsName)) && (operationType != null) && ((operationType == OperationType.ADD) || (operationType == OperationType.UPDATE)) && ((StringUtils.isBlank(dataItem.value)) || (dataItem.acds_v <= 0L)))
          {
            resultCode = 3008;
            continue;
          }
          AcdsLogger.debug("UpdateLogConsumer", "(7.4) dataItem data check success");
          // A second duplicate check, by updateLogId in the message store. A hit gives 3009, which
          // counts as success and continuable, but written stays false, so no timing metric is
          // sent.
          DbProcessResult existing = this.messageStore.getMessage(ackItem.updateLogId);
          if ((existing.success) && (existing.data != null))
          {
            resultCode = 3009;
            AcdsLogger.debug("UpdateLogConsumer", "(7.5) dataItem already exist");
          }
          else
          {
            // written marks that a write was attempted; only then does the finally block send
            // timing to AcdsMonitor.
            written = true;
            checkTime = System.currentTimeMillis() - itemStartTime;
            long writeStartTime = System.currentTimeMillis();
            boolean inserted = insertMessage(dataItem, broadcast);
            writeTime = System.currentTimeMillis() - writeStartTime;
            AcdsLogger.debug("UpdateLogConsumer", "(7.5) dataItem insert result:{}", inserted);
            if (inserted)
            {
              // Without a self processor, an EXPIRE item goes straight to onDataItem and any other
              // type triggers consumeDsMessage for its data source and user; with a self
              // processor, every type triggers consumeDsMessage.
              if (!SyncBizSelfProcessorManager.containProcessor(dataItem.dsName))
              {
                if (operationType == OperationType.EXPIRE)
                {
                  AcdsLogger.debug("UpdateLogConsumer", "(7.6) dataItem is expire");
                  this.bizHandler.onDataItem(dataItem, broadcast);
                }
                else
                {
                  this.bizHandler.consumeDsMessage(dataItem.dsName, dataItem.userId);
                  AcdsLogger.debug("UpdateLogConsumer", "(7.6) dataItem is normal consume message");
                }
              }
              else
              {
                AcdsLogger.debug("UpdateLogConsumer", "(7.6) dataItem is normal consume message");
                this.bizHandler.consumeDsMessage(dataItem.dsName, dataItem.userId);
              }
            }
            else
            {
              // An EXPIRE item without a self processor still reaches onDataItem when its message
              // insert fails; the 3501 code then stops the loop.
              if ((operationType != null) && (operationType.equals(OperationType.EXPIRE)) && (!SyncBizSelfProcessorManager.containProcessor(dataItem.dsName)))
              {
                AcdsLogger.debug("UpdateLogConsumer", "(7.6) dataItem is expire");
                this.bizHandler.onDataItem(dataItem, broadcast);
              }
              errorMessage = "数据库写入出错";
              resultCode = 3501;
            }
          }
        }
        catch (Exception exception)
        {
          // Any exception while handling the item becomes 3000, which is not continuable, so it
          // ends the loop.
          resultCode = 3000;
          errorMessage = "处理过程出现异常：" + exception.toString();
        }
        finally
        {
          // Reached for every item past the duplicate check, including the validation continue.
          // Items with noack equal to 1 are never put in the ack list.
          ackItem.statusCode = String.valueOf(resultCode);
          if (dataItem.noack != 1)
            ackItems.add(ackItem);
          boolean success = isSuccessCode(resultCode);
          if (written)
          {
            // Example: prepareTime 5 ms and 20 ms spent on this item give totalTime 25 ms;
            // checkTime likewise adds prepareTime to the time before the write.
            long totalTime = System.currentTimeMillis() - dealStartTime + prepareTime;
            AvailabilityInfo availabilityInfo = new AvailabilityInfo();
            availabilityInfo.checkTime = (checkTime + prepareTime);
            availabilityInfo.wdbTime = writeTime;
            availabilityInfo.totalTime = totalTime;
            AcdsMonitor.monitorMessageReceiveTime("m_smsCost", dataItem.dsName, availabilityInfo);
          }
          // Only success codes are recorded, so a redelivery of a failed item is processed again
          // instead of being caught as a duplicate.
          if (success)
            MessageRecordManager.instance().recordDone(dataItem.dsName, dataItem.userId, dataItem.updatelogId);
          // Only 1000, 3002, 3003 and 3009 let the loop go on; any other code, such as 3008, 3501
          // or 3000, stops the remaining items and clears allHandled.
          if (!isContinuableCode(resultCode))
          {
            allHandled = false;
            break;
          }
        }
      }
      // every item was handled, so the whole update log is reported as successful
      if (allHandled)
        resultCode = 1000;
      // The ack is sent with the items collected so far even after an early break; allHandled
      // tells the sender whether the whole log was handled.
      this.resultHandler.sendUpdateLogAck(updateLog, ackItems, allHandled);

      AcdsLogger.debug("UpdateLogConsumer", "(8) updatelog convert success");
      // The track uses the last processed item's operate and code, or 1000 when every item was
      // handled.
      trackResultDetail(updateLog, operate, resultCode, String.valueOf(resultCode), errorMessage);
    }
    else if (subscribeDO.isSubscribeStoped())
    {
      // A stopped subscription acks the log as a success (3503) without storing anything.
      successLog(updateLog, 3503);
    }
    else
    {
      // Here nothing is subscribing and the record is neither subscribed nor stopped, so the
      // unsubscribe is completed and the data source cleared; the log is acked 3502 only if
      // clearing succeeds, otherwise it fails with 3000.
      SubscribeProcessor.onUnsubscribeDone(updateLog.body.dsName, AcdsConfig.getInstance().userId);
      if (this.subscribeStore.clearDataSource(updateLog.body.dsName))
      {
        successLog(updateLog, 3502);
      }
      else
      {
        failLogWithCode(updateLog, 3000);
      }
    }
  }

  /**
   * Acts only when the subscription is in a local unsubscribe or local stop state while the sync
   * status says data is already initialised: it raises an alarm carrying the subscribe status, and
   * it resets the status only if the remote config flag allows it.
   */
  private void resetSubscribeStatus(SubscribeDO subscribeDO, String dsName)
  {
    if ((subscribeDO.status != SubscribeDO.SUB_STATUS_LOCAL_UNSUBSCRIBE) && (subscribeDO.status != SubscribeDO.SUB_STATUS_LOCAL_STOP))
      return;
    StatusManager statusManager = AcdsManager.getInstance().syncStatDao;
    if (statusManager != null)
    {
      DbProcessResult statusResult = statusManager.getStatus(dsName);
      if ((statusResult != null) && (statusResult.success))
      {
        if ((statusResult.data != null) && (((DataSyncStatusDO)statusResult.data).hasDataInited()))
        {
          AppMonitor.Alarm.commitSuccess("ACDS", AlarmType.status_subscribe_error.toString(), String.valueOf(subscribeDO.status));
          ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);
          // The status is rewritten to 1 with a 0 argument only when the remote config value
          // update_status_to_init is exactly "1"; otherwise the alarm is the only effect.
          if ((configAdapter != null) && (configAdapter.getRemoteServerConfig("update_status_to_init").equals("1")))
            statusManager.setStatus(dsName, 1, Long.valueOf(0L));
        }
      }
    }
  }

  /**
   * Wraps the item in a MessageDO with status 1 and the same current time for inTime and
   * visitTime, and stores broadcast as the string "broadcast" or "unbroadcast"; the result is the
   * store's success flag.
   */
  private boolean insertMessage(DataItem dataItem, boolean broadcast)
  {
    MessageDO messageDO = new MessageDO();
    messageDO.dataItem = dataItem;
    messageDO.status = 1;
    messageDO.inTime = System.currentTimeMillis();
    messageDO.visitTime = System.currentTimeMillis();
    messageDO.userId = dataItem.userId;
    messageDO.dsName = dataItem.dsName;
    messageDO.updateLogId = dataItem.getId();
    messageDO.broadcast = (broadcast ? "broadcast" : "unbroadcast");

    return this.messageStore.saveMessage(messageDO).success;
  }

  /**
   * Used for early exits that are not errors: it sends a success ack with the code, then tracks it
   * with an empty operate.
   */
  private void successLog(UpdateLog updateLog, int code)
  {
    this.resultHandler.sendSuccessAck(updateLog, code);
    trackResult(updateLog, "", code);
  }

  private void failLogWithCode(UpdateLog updateLog, int code)
  {
    failLogWithDetail(updateLog, code, 0);
  }

  /**
   * The fail ack is always sent, but tracking is skipped when the body is missing or dsName is
   * blank. A detailCode of 0 or less becomes an empty detail string.
   */
  private void failLogWithDetail(UpdateLog updateLog, int code, int detailCode)
  {
    this.resultHandler.sendFailAck(updateLog, code);
    if ((updateLog == null) || (updateLog.body == null))
      return;
    if (StringUtils.isBlank(updateLog.body.dsName))
      return;
    trackResultDetail(updateLog, "", code, detailCode <= 0 ? "" : String.valueOf(detailCode), "");
  }

  /**
   * Success codes add a success track under m_updateRes; any other code adds a fail track with the
   * operate and code. Broadcast logs get the same split again under m_guangbo_res.
   */
  private void trackResult(UpdateLog updateLog, String operate, int code)
  {
    if ((updateLog == null) || (updateLog.body == null))
      return;
    String dsName = updateLog.body.dsName;
    boolean broadcast = updateLog.body.broadcast;

    if (isSuccessCode(code))
    {
      AcdsMonitor.addSuccessTrack(AlarmType.m_updateRes, dsName, String.valueOf(code));
    }
    else
    {
      Args args = new Args(updateLog.body.dsName, String.valueOf(code));
      args.param = new Param(operate, String.valueOf(code));
      AcdsMonitor.addFailTrack(AlarmType.m_updateRes, String.valueOf(code), "", args);
    }
    if (broadcast)
    {
      if (isSuccessCode(code))
      {
        AcdsMonitor.addSuccessTrack(AlarmType.m_guangbo_res, dsName, String.valueOf(code));
      }
      else
      {
        Args args = new Args(dsName);
        args.param = new Param(operate, String.valueOf(code), "");
        AcdsMonitor.addFailTrack(AlarmType.m_guangbo_res, String.valueOf(code), "", args);
      }
    }
  }

  /**
   * Same split as trackResult, but the fail tracks carry the message and a "detail|message"
   * string, e.g. "|" when both are empty.
   */
  private void trackResultDetail(UpdateLog updateLog, String operate, int code, String detail, String message)
  {
    if ((updateLog == null) || (updateLog.body == null))
      return;
    String dsName = updateLog.body.dsName;
    boolean broadcast = updateLog.body.broadcast;

    if (isSuccessCode(code))
    {
      AcdsMonitor.addSuccessTrack(AlarmType.m_updateRes, dsName, String.valueOf(code));
    }
    else
    {
      Args args = new Args(dsName, String.valueOf(code));
      args.param = new Param(operate, String.valueOf(code), detail + "|" + message);
      AcdsMonitor.addFailTrack(AlarmType.m_updateRes, String.valueOf(code), message, args);
    }
    if (broadcast)
    {
      if (isSuccessCode(code))
      {
        AcdsMonitor.addSuccessTrack(AlarmType.m_guangbo_res, dsName, String.valueOf(code));
      }
      else
      {
        Args args = new Args(dsName, String.valueOf(code));
        args.param = new Param(operate, String.valueOf(code), detail + "|" + message);
        AcdsMonitor.addFailTrack(AlarmType.m_guangbo_res, String.valueOf(code), message, args);
      }
    }
  }

  /**
   * These codes count as success for tracking and for recordDone; 3502, 3503, 3006 and 3010 count
   * as success but are not continuable.
   */
  private boolean isSuccessCode(int code)
  {
    return (code == 1000) || (code == 3002) || (code == 3006) || (code == 3009) || (code == 3003) || (code == 3503) || (code == 3502) || (code == 3010);
  }

  /**
   * A subset of the success codes; only these let the item loop in consume go on to the next item.
   */
  private boolean isContinuableCode(int code)
  {
    return (code == 1000) || (code == 3002) || (code == 3003) || (code == 3009);
  }
}
