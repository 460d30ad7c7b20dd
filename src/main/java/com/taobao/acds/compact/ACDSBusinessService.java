/*
 * An Android bound service that exposes the IACDSBusinessService AIDL interface to client
 * processes. onBind hands out a single BusinessBinder, and that binder forwards TQL queries to
 * TqlService and subscription calls to DsSyncHelper. It sends RPC requests to an RPCService, looks
 * up data sources through an ITqlInfoService from ServiceLocator, and reaches the AcdsManager
 * singleton for expiry and status. The tqlInfo and rpcService fields are shared by every call on
 * the binder and are created on first use.
 */
package com.taobao.acds.compact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.core.rpc.RPCService;
import com.taobao.acds.core.sync.DsSyncHelper;
import com.taobao.acds.core.sync.biz.MessageConsumer;
import com.taobao.acds.core.tql.ITqlInfoService;
import com.taobao.acds.core.tql.TqlService;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.aidl.ACDSSubscribeRequest;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ACDSBusinessService extends Service {

	/**
	 * Kept after the first bind, so every later onBind returns the same stub instance.
	 */
	private IBinder binder;
	private ITqlInfoService tqlInfo = null;
	private RPCService rpcService = null;

	public ACDSBusinessService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		if(binder == null){
			binder = new BusinessBinder();
		}
		return binder;
	}
	
	public class BusinessBinder extends IACDSBusinessService.Stub{

		@Override
		public void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback)
				throws RemoteException {
			TqlService.sendRemoteTql(request, callback);
		}

		@Override
		public void sendRemoteCompTql(ACDSCompTqlRequest request,
				IACDSTqlCallback callback) throws RemoteException {
			TqlService.sendRemoteCompTql(request, callback);
		}

		@Override
		public void executeLocalTql(ACDSTqlRequest request,
				IACDSTqlCallback callback) throws RemoteException {
			TqlService.excuteLocalSql(request, callback);
		}

		@Override
		public void queryDataSourceInfo(List<String> dataSources, int strategy,
				IACDSDataSourceInfoCallback callback) throws RemoteException {
			// Both arguments are required; a null is rejected before any lookup, so the callback
			// is never invoked in that case.
			if (dataSources == null || callback == null) {
				throw new NullPointerException("dataSources为null或者callback为null");
			}
			if (tqlInfo == null) {
				tqlInfo = ServiceLocator.getInstance(ITqlInfoService.class);
			}
			List<ACDSDataSourceInfo> sources = new ArrayList<ACDSDataSourceInfo>();
			// Each name is looked up on its own with the same strategy, and names that yield null
			// are dropped. Three names with an unknown middle one give a two-entry list that is no
			// longer index-aligned with the input. An empty input still calls onSuccess, with an
			// empty list.
			for (String dataSource : dataSources) {
				ACDSDataSourceInfo info = tqlInfo.queryDataSourceInfo(dataSource, strategy);
				if (info != null) {
					sources.add(info);
				}
			}
			callback.onSuccess(sources);
		}

		@Override
		public void subscribeDS(ACDSSubscribeRequest request,
				IACDSTqlCallback callback) throws RemoteException {
			DsSyncHelper.subscribeDS(request, callback);
		}

		@Override
		public void unsubscribeDS(ACDSSubscribeRequest request,
				IACDSTqlCallback callback) throws RemoteException {
			DsSyncHelper.unsubscribeDS(request, callback);
		}

		@Override
		public void initBizData(ACDSSubscribeRequest request,
				IACDSTqlCallback callback) throws RemoteException {
			DsSyncHelper.initBizData(request, callback);
		}
	
		@Override
		public void RPCWithRequest(ACDSRPCRequest request,
				ACDSRPCCallback callback) {
			// Failures while creating the RPCService or dispatching are only logged; this method
			// does not notify the callback about them.
			try {
				if (rpcService == null) {
					rpcService = new RPCService();
				}
				rpcService.dispatch(request, callback);
			} catch (Exception e) {
			    ServiceLocator.getInstance(LoggerAdapter.class).loge("service", "rpc request exception ", e);
			}
		}

		@Override
		public void clearData(String bizName) {
			
		}

		@Override
		public void expire(final String bizName, final String requestId) {
			// When AcdsManager has no message consumer yet, the expire request is silently
			// dropped.
			MessageConsumer consumer = AcdsManager.getInstance().messageConsumer;
			if(consumer != null){
				consumer.expireDs(bizName, requestId);
			}
		}

		@Override
		public String getStatus() throws RemoteException {
			StatusManager syncStatDao = AcdsManager.getInstance().syncStatDao;
			// Falls back to an empty string when reading or serializing fails. A null status store
			// ends up here too, because its call sits inside the try.
			String result = "";
			try {
				// Only the data field of the status query result is serialized to JSON with
				// fastjson.
				result = JSON.toJSONString(syncStatDao.getAllStatuses().data);
			} catch (Exception e) {
			    ServiceLocator.getInstance(LoggerAdapter.class).loge("service", "clear data exception ", e);
			}
			return result;
		}
	}
}
