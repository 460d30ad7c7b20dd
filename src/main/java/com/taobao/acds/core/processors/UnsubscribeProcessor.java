/*
 * Unsubscribes data sources locally: unsubscribeDS wraps one dsName in an UnsubscribeRequest, and
 * doProcess suspends each matching SubscribeDO through SubscribeManager. No network request is
 * built or sent in this code. The caller gets success unless a suspend failed, and either outcome
 * is also recorded with AcdsMonitor under the unsubscribe alarm type. SubscribeProcessor uses this
 * before resubscribing a data source whose record already exists.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.request.UnsubscribeRequest;
import com.taobao.acds.core.processors.result.BizDataResult;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.domain.SubscribeDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.List;

public class UnsubscribeProcessor extends AbstractProcessor
{
	@Override
	protected void handleRequest(ProcessRequest processRequest,
			ProcessCallback p)
	{
		doProcess((UnsubscribeRequest)processRequest, p);
	}

	// 供业务方调用
	public static void unsubscribeDS(String dsName, String appKey,
			ProcessCallback<BizDataResult> callback)
	{
		AcdsLogger.debug("ACDS-UnSubscribeProcessor", "unsubscribeDS ---> {} , {} ", dsName, appKey);
		
		// A null appKey keeps whatever SendRequest.create puts there; if that is also null,
		// doProcess answers errorCode 2008.
		SendRequest sendRequest = SendRequest.create();
		if ( appKey != null)
		{
			sendRequest.appKey = appKey;
		}
		UnsubscribeRequest processRequest = new UnsubscribeRequest();
		List<String> dsNamesList = new ArrayList<String>(1);
		dsNamesList.add(dsName);
		processRequest.setDsNames(dsNamesList);
		processRequest.sendRequest = sendRequest;
		UnsubscribeProcessor unsubProcessor = new UnsubscribeProcessor();
		if (unsubProcessor != null)
		{
			unsubProcessor.doProcess(processRequest, new UnsubscribeResultCallback(
					callback));
		}
	}

	protected void doProcess(UnsubscribeRequest processRequest,
			ProcessCallback<BizDataResult> callback)
	{
		List<String> dsNames = processRequest.getDsNames();
		String appKey = processRequest.sendRequest.appKey;
		// Missing names or appKey give 2008 "参数错误" with no record lookups.
		if (dsNames == null || appKey == null)
		{
			BizDataResult result = new BizDataResult();
			result.errorCode = String.valueOf(2008);
			result.errorMsg="参数错误";
			callback.callback(result);
			return;
		}

		boolean hasSuspendFail = false;
		// Holds the name of the last record found, used only for the success track; it stays empty
		// if none of the names has a record.
		String dsName = "";
		for (String name : dsNames)
		{
			SubscribeDO subscribe = SubscribeManager.instance().querySubscribe(name,
					appKey);
			// Names with no stored record are skipped and do not count as failures; a request
			// matching no record still reports success.
			if (subscribe != null)
			{
				dsName = subscribe.getDsName();
				// Records that canUnsubscribe rejects are left untouched and also do not cause a
				// failure.
				if (subscribe.canUnsubscribe())
				{
					if (!SubscribeManager.instance().suspend(subscribe.getDsName(),
							appKey))
					{
						// A failed suspend is remembered, but the loop goes on to the remaining
						// names.
						hasSuspendFail = true;
					}
				}
			}
		}

		if (!hasSuspendFail)
		{
			BizDataResult successResult = new BizDataResult();
			successResult.success = true;
			AcdsMonitor.addSuccessTrack(getAlarmType(), dsName, "");
			callback.callback(successResult);
		}
		else
		{
			BizDataResult failResult = new BizDataResult();
			// Failure uses errorCode "6" and leaves errorMsg unset, so the fail track is recorded
			// with that empty message.
			failResult.errorCode = String.valueOf(6);
			AcdsMonitor.addFailTrack(getAlarmType(), failResult.errorCode, failResult.errorMsg);
			callback.callback(failResult);
			return;
		}
	}

	@Override
	public AlarmType getAlarmType()
	{
		return AlarmType.unsubscribe;
	}

}
