/*
 * Routes RPC requests to a local JSON cache, to the network, or to both, depending on the
 * request's data strategy, and hands each result back through the caller's callback. dispatch
 * picks the path: readLocalCache and readCache serve cached values, and sendRemote serializes the
 * arguments as JSON or msgpack and sends them through ACDSNetworkProxy. JsonCallback or
 * MsgPackCallback then decodes the ack, writes good results to the cache and reports metrics. On
 * time-skew, serialize-type or login errors they re-enter dispatch. The static timeDiff, typeCache
 * and the cache from AcdsManager are shared by every request this instance handles.
 */
package com.taobao.acds.core.rpc;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.laiwang.idl.ObjectReader;
import com.laiwang.idl.msgpacklite.unpacker.StreamUnpacker;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.cache.RpcCache;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.RPCAckForJson;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.network.protocol.up.RPCRequestBodyForJson;
import com.taobao.acds.network.protocol.up.RPCRequestBodyForMsgPack;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCResponse;
import com.taobao.acds.provider.aidl.rpc.RpcMonitor;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DegradeHelper;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.sync.pack.ObjectPacker;
import com.taobao.sync.pack.TypeCaster;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the cache and the learned serialize types that all dispatches through one instance share;
 * the retry paths in the network callbacks call back into dispatch on the same instance, so they
 * see what earlier attempts learned.
 */
public class RPCService {
	
	public static final String MTOP_API_FOR_RPC = "mtop.taobao.acds.rpc.onReceived";
	
	/**
	 * Taken from AcdsManager at construction and may be null, in which case readCache returns null
	 * and writeCache stores nothing.
	 */
	public RpcCache cache;

	public static final String TAG = "RPCService";
	
	/**
	 * Maps "group_action" to a serialize type learned from 6072 errors; consulted only when a
	 * request carries no positive serializeType of its own.
	 */
	SerializeTypeCache typeCache;
	
	public RPCService() {
		cache = AcdsManager.getInstance().rpcCache;
		typeCache = new SerializeTypeCache();
	}
	
	/**
	 * A null callback makes the call a silent no-op, since there is nobody to report to. The
	 * wrapper is built before the request is validated, so even the parameter error follows the
	 * request's main-thread choice, or the current thread when the request is null.
	 */
	public void dispatch(ACDSRPCRequest request, ACDSRPCCallback callback) {
		if(callback == null) {
			return;
		}

		// mainLoopCallback above zero makes every later onSuccess or onError hop to the main
		// looper; 0 delivers on whichever thread calls it.
		final ACDSRPCHandlerCallback handlerCallback = new ACDSRPCHandlerCallback(callback,
				request == null ? 0 : request.mainLoopCallback);
		
		if(request == null || request.action == null || request.group == null) {
			try {
                handlerCallback.onError(new ACDSError(-1002, String.valueOf(-1002), "请求参数配置错误"));
			} catch (RemoteException e) {
                AcdsLogger.debug("send rpc", "请求参数缺失",
                        request == null ? "request is null" : "group:"+request.group + ",action:"+request.action);
            }
			return;
		}


		// Each strategy combines the three building blocks (cache read, blocking remote send,
		// background send) differently; the two boolean arguments select whether results are
		// cached and whether the caller is told.
		int dataStrategy = request.dataStrategy;
		// Cache only: a hit is delivered, and a miss or a missing bizCacheKey is reported as an
		// error; the network is never touched.
		if (dataStrategy == ACDSRPCBizCallback.STRATEGY_LOCAL_ONLY) {
			readLocalCache(request, handlerCallback,true,true);
		} else if (dataStrategy == ACDSRPCBizCallback.STRATEGY_REMOTE_ONLY) {
			// Remote only: the response reaches the caller but is not written to the cache.
			sendRemote(request, handlerCallback, false,true);
		} else if (dataStrategy == ACDSRPCBizCallback.STRATEGY_REMOTE_UPDATE) {
			// Remote with update: same network path, but a good response is also stored under the
			// request's cache key.
			sendRemote(request, handlerCallback, true,true);
		} else if (dataStrategy == ACDSRPCBizCallback.STRATEGY_LOCAL_REMOTEUPDATE) {
			//1.调用sendAync
			//2.同步读取本地缓存，并回调处理结果
			sendAsync(request, true);
			readLocalCache(request, handlerCallback,true,true);
		} else if (dataStrategy == ACDSRPCBizCallback.STRATEGY_LOCALFIRST_REMOTEUPDATE){
			// reportMiss is false here, so a miss reports nothing and the remote call below becomes the
			// only answer; a hit is delivered now and only the background refresh runs.
			Object result = readLocalCache(request, handlerCallback, true, false);
			// A non-null result means the caller already has its answer, so the network is used
			// only to refresh the cache in the background; on a miss the caller waits for
			// sendRemote instead.
			if(result != null) {
				sendAsync(request, true);
			}else {
				sendRemote(request, handlerCallback, true,true);
			}
		} else {
			// Any unrecognised strategy value ends here with status code 0; nothing is read or
			// sent.
			try {
				handlerCallback.onError(new ACDSError(0, "0", "数据读取策略错误, dataStrategy:" + dataStrategy));
			} catch (RemoteException e) {
                AcdsLogger.debug("send rpc", "数据读取策略错误, dataStrategy:" + dataStrategy);
            }
		}
	}
	
	/**
	 * Queues an AsyncReadTask on the shared executor and returns at once, so the calling thread
	 * never waits on the network.
	 */
	public void sendAsync(ACDSRPCRequest request, boolean cacheResult) {
		Executor executor = ServiceLocator.getExecutor();
		executor.execute(new AsyncReadTask(this, request, cacheResult));
	}
	
	/**
	 * deliverHit controls whether a hit is delivered, reportMiss whether a miss or a missing key
	 * is reported. Returns the parsed cache value, or null on a miss or any exception, so the caller
	 * can decide whether to fall back to the network.
	 */
	private Object readLocalCache(ACDSRPCRequest request, ACDSRPCCallback handlerCallback, boolean deliverHit, boolean reportMiss) {
		Object result = null;
        try {
        	// A missing bizCacheKey is only an error when misses are reported; with reportMiss
        	// false the read still goes ahead.
        	if(request.bizCacheKey != null || !reportMiss) {
        		// readCache may throw when the stored text doesn't parse into the return type;
        		// that lands in the catch below and counts as a miss.
        		Object cacheResult = readCache(request);
        		if(cacheResult != null) {
                    ACDSRPCResponse response = new ACDSRPCResponse();
                    // Cached values are always JSON text parsed back into the return type, so a
                    // hit is delivered in resultForJson regardless of how the original response
                    // was serialized.
                    response.resultForJson = cacheResult;
                    if(deliverHit&&handlerCallback != null) {
                        handlerCallback.onSuccess(response);
                    }
                } else {
                    //本地缓存为空
                    if(reportMiss&&handlerCallback != null) {
                        handlerCallback.onError(new ACDSError(-1011, String.valueOf(-1011), "本地缓存为空"));
                    }
                }
                // Assigned even when the callback was not invoked, because dispatch uses the
                // returned value to decide whether to fall back to the network.
                result = cacheResult;
        	} else {
        		//没有缓存key
                if(reportMiss) {
                    handlerCallback.onError(new ACDSError(-1002, String.valueOf(-1002), "has no cache key"));
                }
        	}
        } catch (Exception e) {
            // An exception leaves result null, so to the caller of this method it looks the same
            // as an empty cache.
            AcdsLogger.debug("rpc readcache", "exception", e.toString());
        	try {
				if(reportMiss&&handlerCallback != null) {
					handlerCallback.onError(new ACDSError(-1011, String.valueOf(-1011), "本地缓存为空"));
				}
			} catch (Exception remoteException) {
			}
        }
		
		return result;
	}
	
	/**
	 * cacheResult decides whether a good response is written to the cache; notifyCallback decides
	 * whether the caller hears about it. Each call adds one to the monitor's retry count, including
	 * re-dispatches from the error handlers.
	 */
	final void sendRemote(final ACDSRPCRequest request,
			final ACDSRPCCallback handlerCallback, final boolean cacheResult, final boolean notifyCallback) {
		// Reset on every attempt, including retries, so the total time measured afterwards covers
		// only the latest attempt.
		request.rpcMonitor.allStartTime = System.currentTimeMillis();
		final ACDSRPCCallbackWrapper callbackWrapper = new ACDSRPCCallbackWrapper(handlerCallback, request.rpcMonitor, notifyCallback);
		request.rpcMonitor.addRetryTimes();

		RPCRequest rpcRequest = null;
		
		// A positive serializeType on the request wins; otherwise the type learned for
		// "group_action" is used, which is null until a 6072 error has stored one.
		Integer serialType = request.serializeType;
		if (serialType > 0) {
			//默认值
		} else {
			//根据底层带下来的服务信息设置serialType
			String group = request.group;
			String action = request.action;
			serialType = typeCache.getSerializeType(group + "_" + action);		
		}

		SendRequest sendRequest = SendRequest.create();
		
		// When ACCS is degraded for this group and action, the request is delegated to Mtop, and
		// the monitor records that as the string "true" or "false".
		if (DegradeHelper.isACCSDegrade(request.group, request.action)) {
			sendRequest.delegateToMtop = true;
            request.rpcMonitor.delegate2Mtop = "true";
		} else {
			sendRequest.delegateToMtop = false;
            request.rpcMonitor.delegate2Mtop = "false";
		}
		
		// && binds tighter than ||, so JSON is chosen when the type equals JSON_TYPE or whenever
		// the request is delegated to Mtop, whatever the type.
		if (serialType != null && serialType.equals(RPCRequest.JSON_TYPE) || sendRequest.delegateToMtop) {
			rpcRequest = buildJsonRequest(request);			
		} else if (serialType == null || serialType.equals(RPCRequest.MSGPACK_TYPE)) {
			rpcRequest = buildMsgPackRequest(request);
		} else if(serialType != null && serialType.equals(RPCRequest.ACDS_MSGPACK_TYPE)) {
			rpcRequest = buildMsgPackRequest(request);
		} else {
			// Any other type value is reported as -1006 through the wrapper, which also records
			// the failure in the monitor before the caller sees it.
			try {
				AcdsLogger.debug("rpc readRemote", "SerialType error", "SerializeType:" + serialType);
				callbackWrapper.onError(new ACDSError(-1006, String.valueOf(-1006), "RPC的HANDLER错误"));
			} catch (RemoteException e) {
				AcdsLogger.debug("rpc readRemote", "SerialType error", "callback exception", e.toString());
			}
			return;
		}

		// Only buildMsgPackRequest can return null for a non-null request, when packing one of the
		// arguments throws.
		if (rpcRequest == null) {
			try {
				callbackWrapper.onError(new ACDSError(-1002, String.valueOf(-1002), "请求参数配置错误"));
			} catch (RemoteException e) {
				AcdsLogger.debug("rpc readRemote", "build request error", "callback exception", e.toString());
			}
			return;
		}

		AcdsLogger.debug(TAG, "monitor send time:{}", System.currentTimeMillis() -request.rpcMonitor.allStartTime);
		// The send timers start only after serialization has succeeded, so the failures above
		// never open a network timing.
		request.rpcMonitor.monitorSendTime();
        request.rpcMonitor.netSendTimeStart();

		sendRequest.message = rpcRequest;
		// The group is read back from the built body, which both builders copy from request.group.
		sendRequest.group = rpcRequest.body.getGroup();
		sendRequest.protocol = "rpc";
		// Repeats the JSON condition from the build step, so a JSON-built request is always paired
		// with JsonCallback and every other built request with MsgPackCallback.
		if (serialType != null && serialType.equals(RPCRequest.JSON_TYPE) || sendRequest.delegateToMtop) {
			ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, new JsonCallback(callbackWrapper,request, cacheResult), request.retry);
		} else {
			ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, new MsgPackCallback(callbackWrapper,request, cacheResult), request.retry);
		}

	}
	
	/**
	 * Clock offset shared by all requests in the process; it is stamped into each built request,
	 * and 6071 errors adjust it.
	 */
	public static AtomicLong timeDiff = new AtomicLong();
    private static final String ACDS_RPC = "ACDS";
    private static final String ACDS_RPC_SUCCESS_METRIC = "m_rpc";
    private static final String ACDS_RPC_STAT_METRIC = "m_rpcCost";

    static {
        // Runs once at class load; the dimension and measure names registered here must match the
        // ones reportStat sets, or the stat commits won't line up with this registration.
        DimensionSet dimensionSet = DimensionSet.create().addDimension("g_a").addDimension("sType");
        MeasureSet measureSet = MeasureSet.create().addMeasure("tTime").addMeasure("tSendTime").addMeasure("tReceTime")
        .addMeasure("sTime").addMeasure("dsTime").addMeasure("netTime");
        AppMonitor.register(ACDS_RPC, ACDS_RPC_STAT_METRIC, measureSet, dimensionSet);
    }

	private RPCRequest buildJsonRequest(ACDSRPCRequest request) {
		RPCRequest rpcRequest = null;
		if (request == null) {
			return null;
		}
		AcdsLogger.debug("rpc getRequestForJSON", "start");
		RPCRequestBodyForJson requestForJSON = new RPCRequestBodyForJson();
		requestForJSON.action = request.action;
		requestForJSON.group = request.group;

        long serializeStartTime = System.currentTimeMillis();
		// Replaced with a fresh list on every build, so a re-dispatch after an error doesn't
		// append to the parameters of the earlier attempt.
		request.paramsForJson = new ArrayList<JSONObject>();
        if (request.args != null && request.types != null) {
			// The bound is length minus one; with three args, only indexes 0 and 1 become
			// parameters. Both args and types must be non-null, or the list stays empty.
			for (int i = 0; i < request.args.length - 1; i++) {
				JSONObject tmpMember = new JSONObject();
				// Each parameter is sent as an object {"v": value}. Class.cast throws
				// ClassCastException out of this method if an argument doesn't match its declared
				// type.
				tmpMember.put("v", ((Class<?>) request.types[i]).cast(request.args[i]));
				request.paramsForJson.add(tmpMember);
			}
		}
        long serializeEndTime = System.currentTimeMillis();
        AcdsLogger.debug(TAG, "monitor send serialize json time:{}", serializeEndTime-serializeStartTime);
        request.rpcMonitor.monitorSendSerializeTime(serializeStartTime, serializeEndTime);
        request.rpcMonitor.sType = RPCRequest.JSON_TYPE;


		requestForJSON.params = request.paramsForJson;
		rpcRequest = new RPCRequest(requestForJSON,
				RPCRequest.JSON_TYPE);

		// The same snapshot goes into the request, so a later 6071 error can tell whether another
		// request has already moved the shared offset since this one was built.
		rpcRequest.timeDiff = timeDiff.get();
		request.timeDiff = timeDiff.get();

		AcdsLogger.debug("rpc getRequestForJSON", "end");
		return rpcRequest;
	}
	
	/**
	 * 一次请求对应一个RPCRequestBodyForMsgPack,
	 * mParam中每一项对应一个参数
	 */
	private RPCRequest buildMsgPackRequest(ACDSRPCRequest request) {
		RPCRequest rpcRequest = null;

		if (request == null) {
			return null;
		}
		AcdsLogger.debug("rpc getRequestForMsgPack" ,"start");
		RPCRequestBodyForMsgPack requestForMsgPack = new RPCRequestBodyForMsgPack();
		requestForMsgPack.action = request.action;
		requestForMsgPack.group = request.group;
		// Only the msgpack body carries schemaVersion; the JSON body has no such field.
		requestForMsgPack.schemaVersion = request.schemaVersion; 
		requestForMsgPack.mParam = new LinkedList<byte[]>();
		byte[] requestParam = null;


		long serializeStartTime = System.currentTimeMillis();
		if (request.args != null) {
			// Same bound as the JSON build: the last arg is left out. An arg that fails to pack
			// makes the build return null, so nothing is sent.
			for (int i = 0; i < request.args.length - 1; i++) {
				try {
					ObjectPacker objectPacker = new ObjectPacker();
					objectPacker.pack(request.args[i]);
					requestParam = objectPacker.getBytes();
					requestForMsgPack.mParam.add(requestParam);
				} catch (Exception e) {
					AcdsLogger.debug("rpc getRequestForMsgPack", "exception", e.toString());
					return null;
				}
			}
		}

		long serializeEndTime = System.currentTimeMillis();
		AcdsLogger.debug(TAG, "monitor send serialize msgpack time:{}", serializeEndTime-serializeStartTime);
        request.rpcMonitor.monitorSendSerializeTime(serializeStartTime, serializeEndTime);
        request.rpcMonitor.sType = RPCRequest.MSGPACK_TYPE;

		// The wire type here is the request's own serializeType, while the monitor above always
		// records MSGPACK_TYPE.
		rpcRequest = new RPCRequest(requestForMsgPack, request.serializeType);
		rpcRequest.timeDiff = timeDiff.get();
		request.timeDiff = timeDiff.get();
		
		AcdsLogger.debug("rpc getRequestForMsgPack" ,"end");
		
		return rpcRequest;
	}
	
	/**
	 * Marks when the network callback began handling the result; each network callback calls this
	 * first, before any decoding or retry decision.
	 */
	private void markCallbackStart(ACDSRPCRequest request) {
		request.rpcMonitor.setCallBackStart();
	}

	/**
	 * Commits a success alarm under the same metric name that ACDSRPCCallbackWrapper uses for
	 * failures, so the two together give a success rate.
	 */
	private void reportSuccess(RpcMonitor rpcMonitor) {
		AppMonitor.Alarm.commitSuccess(ACDS_RPC, ACDS_RPC_SUCCESS_METRIC, rpcMonitor.getArgs());
	}

    /**
     * Sends the timings collected on the monitor as one stat record keyed by group_action and
     * serialize type, and echoes them to the debug log.
     */
    private void reportStat(RpcMonitor rpcMonitor) {
        AppMonitor.Stat.commit(ACDS_RPC, ACDS_RPC_STAT_METRIC,
                DimensionValueSet.create().setValue("g_a", rpcMonitor.groupAndAction())
                        .setValue("sType", rpcMonitor.getSerializeType()),
                MeasureValueSet.create().setValue("tTime", rpcMonitor.tTime)
                        .setValue("tSendTime", rpcMonitor.tSendTime)
                        .setValue("tReceTime", rpcMonitor.tReceTime)
                        .setValue("sTime", rpcMonitor.sTime)
                        .setValue("dsTime", rpcMonitor.dsTime)
                        .setValue("netTime", rpcMonitor.netTime));
        AcdsLogger.debug(TAG, "tTime:{}, tSendTime:{}, tReceTime:{}, sTime:{}, dsTime:{}, netTime:{}", rpcMonitor.tTime, rpcMonitor.tSendTime, rpcMonitor.tReceTime,
                rpcMonitor.sTime, rpcMonitor.dsTime, rpcMonitor.netTime);
    }

	/**
	 * Sits between sendRemote and the caller's callback. Every error is recorded on the monitor
	 * and committed as a failure alarm, even when notifyCallback is false; successes are reported
	 * by the network callbacks instead.
	 */
	private static class ACDSRPCCallbackWrapper implements ACDSRPCCallback {

		public ACDSRPCCallback callback;
		public RpcMonitor monitor;

        /**
         * False for background refreshes, so their results and errors are recorded but never reach
         * the caller.
         */
        public boolean notifyCallback;
		public ACDSRPCCallbackWrapper(ACDSRPCCallback callback, RpcMonitor monitor) {
			this.callback = callback;
			this.monitor = monitor;
            this.notifyCallback = true;
		}

        public ACDSRPCCallbackWrapper(ACDSRPCCallback callback, RpcMonitor monitor, boolean callbackFlag) {
            this.callback = callback;
            this.monitor = monitor;
            this.notifyCallback = callbackFlag;
        }
		
		@Override
		public void onSuccess(ACDSRPCResponse response) throws RemoteException {
			if(notifyCallback&&callback != null) {
				callback.onSuccess(response);
			}
		}

		@Override
		public IBinder asBinder() {
			// Returns null because the wrapper is only used as a local object and is never passed
			// across a binder.
			return null;
		}

		@Override
		public void onError(ACDSError result) throws RemoteException {
			// The error message joins bizErrorCode and errorMsg with "_", for example
			// "-1004_返回结果反序列化失败" for a decode failure.
			monitor.error(String.valueOf(result.statusCode), result.bizErrorCode+"_"+result.errorMsg);
			reportFailure(monitor);
			if(notifyCallback&&callback != null) {
				callback.onError(result);
			}
		}

		private void reportFailure(RpcMonitor monitor) {
			AppMonitor.Alarm.commitFail(ACDS_RPC, ACDS_RPC_SUCCESS_METRIC, monitor.getArgs(), monitor.errCode, monitor.errMsg);
		}
	}


	/**
	 * Chooses the thread that delivers results: the main looper when the request asked for it,
	 * otherwise the thread that produced the result.
	 */
	static class ACDSRPCHandlerCallback implements ACDSRPCCallback {
		
		public boolean mainThread;
		
		public final ACDSRPCCallback callback;

		public ACDSRPCHandlerCallback(ACDSRPCCallback callback, int mainLoopCallback) {
			this.callback = callback;
			// Only a positive value selects the main thread; 0 and negative values deliver on the
			// calling thread.
			mainThread = mainLoopCallback > 0;
		}

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onSuccess(final ACDSRPCResponse result) throws RemoteException {
			if(this.callback != null) {
				// On the main-thread path, a new Handler is created for each delivery and the call
				// is posted, so this method returns before the caller's callback has run.
				if(mainThread) {
					Handler mainHandle = new Handler(Looper.getMainLooper());
					mainHandle.post(new SuccessCallbackTask(this, result));
				} else {
					callback.onSuccess(result);
				}
				
			}
		}

		@Override
		public void onError(final ACDSError result) throws RemoteException {
			if(callback != null) {
				if(mainThread) {
					Handler mainHandle = new Handler(Looper.getMainLooper());
					mainHandle.post(new ErrorCallbackTask(this, result));
				} else {
					callback.onError(result);
				}
			}
		}
	}

	/**
	 * Handles acks for requests sent as JSON or delegated to Mtop. On a good result it stores the
	 * raw JSON text, and on some network errors it re-enters dispatch with the same request and
	 * callback.
	 */
	private class JsonCallback implements ACDSNetworkCallback, LoginHelper.LoginCallback {

		private ACDSRPCCallback callback;

		private ACDSRPCRequest request;

		/**
		 * Overwritten in the constructor: retryTimes when the request allows retries, else 0. It
		 * counts only the retries made from this callback instance.
		 */
		private int retryCount = 2;

		private boolean cacheResult;

		public JsonCallback(ACDSRPCCallback callback, ACDSRPCRequest request, boolean cacheResult) {
			this.callback = callback;
			this.request = request;
			this.cacheResult = cacheResult;
			if(this.request.retry) {
				this.retryCount = this.request.retryTimes;
			} else {
				this.retryCount = 0;
			}
		}

		@Override
		public void onSuccess(ACDSAck resultObj) {
			// The cast relies on the proxy returning an RPCAckForJson for requests sent with this
			// callback type.
			RPCAckForJson ack = (RPCAckForJson)resultObj;
			ACDSError error = null;
			
			RPCService.this.markCallbackStart(request);

            this.request.rpcMonitor.monitorNetTime();

			ACDSRPCResponse response = null;
			// This key is used for logs and alarms only; the stored cache key comes from
			// buildCacheKey and carries an extra prefix.
			String cacheKey = request.group + "_" + request.action + "_" + request.bizCacheKey;
			AcdsLogger.debug("rpc network json callback", "onsuccess", cacheKey, "start");
			response = new ACDSRPCResponse();
            response.rpcMonitor = this.request.rpcMonitor;
            response.returnTypeForMsgPack = this.request.returnTypeForMsgPack;
			String result = "";
			// Error codes: -1007 when the body is missing, -1003 when actionValue is null, and
			// -1008 when parsing yields null.
			if(ack.getBody() != null && ack.getBody() instanceof RPCAckForJson.RPCAckBody) {
				RPCAckForJson.RPCAckBody body = (RPCAckForJson.RPCAckBody)ack.getBody();
				long serializeStartTime = System.currentTimeMillis();
				if(body.actionValue != null) {
					Object cacheResult = null;
					try {
						// If parsing throws, error is set to -1004, but cacheResult stays null, so
						// the null check just below replaces it with -1008.
						cacheResult = JSON.parseObject(body.actionValue, request.returnTypeForMsgPack);
					} catch(Exception e) {
						AcdsLogger.debug("rpc network json parse exception", body.actionValue, request.returnTypeForMsgPack, e.toString());
						error = new ACDSError(-1004, String.valueOf(-1004), "返回结果反序列化失败");
					}
					if(cacheResult != null) {
						// A parsed object must also come from non-empty text before the raw string
						// is accepted as the result that gets cached.
						if(!body.actionValue.equals("")) {
							result = body.actionValue;
						}else {
							error = new ACDSError(-1004, String.valueOf(-1004), "返回结果反序列化失败");
						}
					} else {
						//数据为空的情况
						error = new ACDSError(-1008, String.valueOf(-1008), "返回结果解析为空");
					}
					// Set even on failure, so on the error path the response may carry a partly
					// decoded value, but it is only delivered on success.
					response.resultForJson = cacheResult;
					long serializeEndTime = System.currentTimeMillis();
					response.rpcMonitor.monitorReceSerializeTime(serializeStartTime, serializeEndTime);
					AcdsLogger.debug("rpc network json callback", "onsuccess", cacheKey, cacheResult != null ? cacheResult
							.toString() : "null");
				} else {
					error = new ACDSError(-1003, String.valueOf(-1003), "返回结果无法解析");
				}
			} else {
				error = new ACDSError(-1007, String.valueOf(-1007), "返回结果解析body是空");
			}
			
			// Success records the end-to-end and receive timings and commits both the success
			// alarm and the stat before the caller is notified.
			if(error == null) {
				AcdsLogger.debug("rpc network json callback", "onsuccess", cacheKey, result);
                response.rpcMonitor.monitorAllTime();
                response.rpcMonitor.monitorReceTime();
                reportSuccess(response.rpcMonitor);
                reportStat(response.rpcMonitor);
				if(this.cacheResult) {
					AcdsLogger.debug("rpc network json callback", "onsuccess", "writeCache", result);
					// The stored value is the raw actionValue text, which readCache later parses
					// with the same return type.
					writeCache(request, result, RPCRequest.JSON_TYPE);
					AppMonitor.Alarm.commitSuccess("ACDS", "m_net_c", request.group+"_"+request.action);
				}
				try {
					if(callback != null) {
						callback.onSuccess(response);
					}
				} catch(Exception e) {
                    AcdsLogger.debug("rpc network json callback", "callback success exception", cacheKey, result, e.toString());
                }
			} else {
				AcdsLogger.debug("rpc network json callback", "onsuccess", "parse error", error.errorMsg, cacheKey, result);
				// The m_net_c alarm is committed only for cache-writing requests, so it tracks how
				// well cache refreshes work.
				if(this.cacheResult) {
					AppMonitor.Alarm.commitFail("ACDS", "m_net_c", cacheKey, String.valueOf(error.statusCode), error.errorMsg);
				}
				try {
					if(callback != null) {
						callback.onError(error);
					}
				} catch(Exception e) {
                    AcdsLogger.debug("rpc network json callback", "onsuccess", "callback error exception", error.errorMsg, cacheKey, e.toString());
                }
			}
		}

		@Override
		public void onError(NetworkError error) {
			ACDSError err = null;
			
			RPCService.this.markCallbackStart(request);
			
			boolean needCallback = true;
						
			String cacheKey = request.group + "_" + request.action + "_" + request.bizCacheKey;
			AcdsLogger.debug(TAG, "rpc network json onError callback", "onError", cacheKey, error.statusCode, error.errorCode, error.errorMsg);
			// Every network error on a cache-writing request is counted as a failed refresh,
			// including ones that are retried below.
			if(this.cacheResult) {
				AppMonitor.Alarm.commitFail("ACDS", "m_net_c", cacheKey, String.valueOf(error.statusCode), error.errorCode+"_"+error.errorMsg+"_"+error.statusCode);
			}
			// 6071 means clock skew: the server's offset in extras["timeDiff"] is added to the
			// shared offset. A missing or non-numeric value throws from Long.parseLong.
			if(error.statusCode == 6071) {
				long newTimediff = timeDiff.get()+ Long.parseLong(error.extras.get("timeDiff"));
				
				// Applies only if no other request has moved the offset since this one was built.
				// Example: the offset is 0 and two requests built at 0 both get +500; the first
				// sets it to 500, and the second computes 1000 but fails the compare, so it stays
				// 500.
				timeDiff.compareAndSet(request.timeDiff, newTimediff);
				// Post-decrement: with retryTimes 2, the counter values 2 and 1 allow a retry and
				// 0 does not, so the caller hears the error instead.
				if(retryCount-- > 0) {
					needCallback = false;
					// this.callback is the ACDSRPCCallbackWrapper, so the re-dispatch wraps it
					// again, runs the request's data strategy from the start, and builds a fresh
					// network callback.
					RPCService.this.dispatch(this.request, this.callback);
				}
			} else if(error.statusCode == 6072) {
				// For 6072, the new serialize type also arrives in the "timeDiff" extra; it is
				// stored for "group_action" so the retry picks that type in sendRemote.
				String type = error.extras.get("timeDiff");
				
				// Integer.valueOf throws NumberFormatException if the extra is absent or not a
				// number.
				typeCache.putSerializeType(request.group + "_" + request.action, Integer.valueOf(type));
						
				if(retryCount-- > 0) {
					needCallback = false;
					RPCService.this.dispatch(this.request, this.callback);
				}
			} else if(retryAfterLogin(error, request.needPopLogin())) {
				needCallback = false;
			}

			// Reached with needCallback still true when no retry or login was started, including
			// when the retry counter has run out.
			try {
				if(needCallback && this.callback != null) {
					err = new ACDSError(error.statusCode, ""+error.errorCode, error.errorMsg);
					this.callback.onError(err);
				}
			} catch(RemoteException e) {
            }

		}
		
		/**
		 * Status 2010 or 2001 starts an auto-login and suppresses the error; the outcome then
		 * arrives later through onLoginResult.
		 */
		private boolean retryAfterLogin(NetworkError error, boolean popLogin) {
			boolean ret = false;
			AcdsLogger.debug("rpc", "doLoginRetry :" + error.statusCode);
			if(error.statusCode == 2010 || error.statusCode == 2001) {
				LoginHelper.doAutoLogin(this, popLogin);
				ret = true;
			}
			
			return ret;
		}

		@Override
		public void onLoginResult(boolean result) {
			// A successful login retries only while the counter allows it. Otherwise a -303
			// NetworkError is routed through onError, which matches none of the retry codes and so
			// reports it to the caller.
			if(result && retryCount-- > 0) {
				RPCService.this.dispatch(request, callback);
			}else {
				ACDSError err = new ACDSError(-303, String.valueOf(-303), "需要登录");
				NetworkError error = new NetworkError(err.statusCode);
				onError(error);
			}
		}

	}
	
	/**
	 * The msgpack counterpart of JsonCallback. It unpacks the binary ack into the return type,
	 * then converts it to JSON text so that the cache holds the same format either way. The retry
	 * rules on errors are the same.
	 */
	private class MsgPackCallback implements ACDSNetworkCallback, LoginHelper.LoginCallback {

		private ACDSRPCCallback callback;

		private ACDSRPCRequest request;

		private int retryCount = 2;
		
		private boolean cacheResult;
		
		public MsgPackCallback(ACDSRPCCallback callback, ACDSRPCRequest request, boolean cacheResult) {
			this.callback = callback;
			this.request = request;
			this.cacheResult = cacheResult;
			if(this.request.retry) {
				this.retryCount = this.request.retryTimes;
			} else {
				this.retryCount = 0;
			}
		}
		
		/**
		 * Error codes: -1007 when the payload is empty or there is no return type, -1004 when
		 * unpacking throws or the JSON form comes out empty, and -1008 when the cast yields null.
		 */
		public void handleAck(RPCAckForMsgPack ack) {
			ACDSError error = null;
			RPCService.this.markCallbackStart(request);
            request.rpcMonitor.monitorNetTime();

			ACDSRPCResponse response = null;
			String cacheKey = request.group + "_" + request.action + "_" + request.bizCacheKey;
			AcdsLogger.debug("rpc network msgpack callback", "onsuccess", cacheKey, "start");
			response = new ACDSRPCResponse();
            response.rpcMonitor = this.request.rpcMonitor;
			String result = "";
			if(ack.binaryValue != null && ack.binaryValue.length > 0 && request.returnTypeForMsgPack != null) {
				InputStream is = new ByteArrayInputStream(ack.binaryValue);
				// The unpacker reads from an in-memory copy of the payload, and its declared
				// length matches the array, so the whole payload is read.
				ObjectReader unpacker = new ObjectReader(new StreamUnpacker(is, ack.binaryValue.length));
				try {
					long serializeStartTime = System.currentTimeMillis();
					// TypeCaster maps the generic unpacked value onto returnTypeForMsgPack; any
					// failure here lands in the catch as -1004.
					response.resultForMsgPack = TypeCaster.cast(
							request.returnTypeForMsgPack, unpacker.readObject());
					long serializeEndTime = System.currentTimeMillis();
					response.rpcMonitor.monitorReceSerializeTime(serializeStartTime, serializeEndTime);

					if(response.resultForMsgPack != null) {
						// Re-encoding as JSON gives the text that is both logged and written to
						// the cache, so readCache can parse it like a JSON response.
						result = JSON.toJSONString(response.resultForMsgPack);
						if(result.equals("")) {
							error = new ACDSError(-1004, String.valueOf(-1004), "返回结果反序列化失败");
						}
					} else {
						error = new ACDSError(-1008, String.valueOf(-1008), "返回结果解析为空");
					}
				} catch (Exception e) {
					error = new ACDSError(-1004, String.valueOf(-1004), "返回结果反序列化失败");
                    AcdsLogger.debug("onsuccess msgPack exception", e.toString());
				} finally {
					try {
						// Closed in finally so the stream is released on every path; closing a
						// ByteArrayInputStream has no effect, so the catch only logs.
						is.close();
					} catch (Exception e) {
                        AcdsLogger.debug("onsuccess msgPack exception", e.toString());
                    }
				}

			} else {
				error = new ACDSError(-1007, String.valueOf(-1007), "返回结果解析body是空");
			}
			
			if(error == null) {
                response.rpcMonitor.monitorAllTime();
                response.rpcMonitor.monitorReceTime();
                reportSuccess(response.rpcMonitor);
                reportStat(response.rpcMonitor);
				AcdsLogger.debug("rpc network msgPack callback", "onsuccess", cacheKey, result);
				if(this.cacheResult) {
					AcdsLogger.debug("rpc network msgPack callback", "onsuccess", "writeCache", result);
					// The JSON text is stored, not the raw bytes, even though the request was sent
					// as msgpack.
					writeCache(request, result, RPCRequest.MSGPACK_TYPE);
					AppMonitor.Alarm.commitSuccess("ACDS", "m_net_c", request.group+"_"+request.action);
				}
				try {
					if(callback != null) {
						callback.onSuccess(response);
					}
				} catch(Exception e) {
                    AcdsLogger.debug("rpc network msgPack callback", "onsuccess", "callback onsuccess exception", cacheKey, result, e.toString());
                }
			} else {
				AcdsLogger.debug("rpc network msgPack callback", "onsuccess", "parse error", error.errorMsg, cacheKey, result);
				if(this.cacheResult) {
					AppMonitor.Alarm.commitFail("ACDS", "m_net_c", cacheKey, String.valueOf(error.statusCode), error.errorMsg);
				}
				
				try {
					if(callback != null) {
						callback.onError(error);
					}
				} catch(Exception e) {
                    AcdsLogger.debug("rpc network msgPack callback", "onsuccess", "callback onerror exception", error.errorMsg, cacheKey, e.toString());
                }
			}
			AcdsLogger.debug("rpc network msgpack callback", "onsuccess", cacheKey, "end");
			
		}

		@Override
		public void onSuccess(ACDSAck ack) {
			RPCAckForMsgPack msgPackAck = (RPCAckForMsgPack)ack;
			handleAck(msgPackAck);
		}

		@Override
		public void onError(NetworkError error) {
			ACDSError err = null;
			
			RPCService.this.markCallbackStart(request);
			
			boolean needCallback = true;
			
			String cacheKey = request.group + "_" + request.action + "_" + request.bizCacheKey;
			AcdsLogger.debug(TAG, "rpc network msgpack callback", "onError", cacheKey, error.statusCode, error.errorCode != null ? error.errorCode:"", error.errorMsg != null ? error.errorMsg:"");
			if(this.cacheResult) {
				AppMonitor.Alarm.commitFail("ACDS", "m_net_c", cacheKey, String.valueOf(error.statusCode), error.errorCode+"_"+error.errorMsg+"_"+error.statusCode);
			}
			// Same skew and type-change handling as JsonCallback.onError: the offset is adjusted
			// with the same compare-and-set, or the learned type is stored, and the request is
			// re-dispatched while this callback's counter allows.
			if(error.statusCode == 6071) {
				long newTimediff = timeDiff.get() + Long.parseLong(error.extras.get("timeDiff"));
				timeDiff.compareAndSet(request.timeDiff, newTimediff);
				if(retryCount-- > 0) {
					needCallback = false;
					RPCService.this.dispatch(request, callback);
				} 
			} else if(error.statusCode == 6072) {
				String type = error.extras.get("timeDiff");
				typeCache.putSerializeType(request.group + "_" + request.action, Integer.valueOf(type));
				if(retryCount-- > 0) {
					needCallback = false;
					RPCService.this.dispatch(request, callback);
				}
			} else if(retryAfterLogin(error, request.needPopLogin())) {
				needCallback = false;
			}
			
			try {
				// Unlike the JSON path, the error is built before the null check on callback, and
				// the log line above substitutes "" for a null errorCode or errorMsg.
				if(needCallback) {
					err = new ACDSError(error.statusCode, "" + error.errorCode, error.errorMsg);
					if(callback != null) {
						callback.onError(err);
					}
				}
			} catch(RemoteException e) {
                AcdsLogger.debug("onError msgPack exception", e.toString());
            }
			
		}

		/**
		 * 调用登录模块实现登录后重试
		 */
		private boolean retryAfterLogin(NetworkError error, boolean popLogin) {
			boolean ret = false;
			AcdsLogger.debug("rpc", "doLoginRetry :" + error.statusCode);
			if(error.statusCode == 2010 || error.statusCode == 2001) {
				LoginHelper.doAutoLogin(this, popLogin);
				ret = true;
			}
			
			return ret;
		}

		/**
		 * 回调登录模块实现登录后重试
		 */
		@Override
		public void onLoginResult(boolean result) {
			// Post-decrement as in onError: with a counter of 1, one login-driven retry happens,
			// and a second login result goes to the -303 error path.
			if(result&& retryCount-- > 0) {
				RPCService.this.dispatch(request, callback);
			} else {
				ACDSError err = new ACDSError(-303, String.valueOf(-303), "需要登录");
				NetworkError error = new NetworkError(err.statusCode);
				onError(error);
				
			}
		}
		
	}
	
	/**
	 * Example: group "g", action "a", key "k" give "ACDS_RPC_CACHE_PREFIX_g_a_k"; a null key turns
	 * into "null" through string concatenation.
	 */
	private String buildCacheKey(String group, String action, String cacheKey) {
		String rpcCacheKey = "ACDS_RPC_CACHE_PREFIX_" + group
				+ "_" + action + "_" + cacheKey;
		return rpcCacheKey;
	}
	
	/**
	 * With reportMiss false, readLocalCache calls this even when bizCacheKey is null, so that
	 * lookup uses a key ending in "_null".
	 */
	private Object readCache(ACDSRPCRequest request) {
		Object object = null;
		String cacheKey = buildCacheKey(request.group, request.action, request.bizCacheKey);

		if(cache != null) {
			String cacheResult = cache.get(cacheKey);
			
			// A null or empty stored string counts as a miss and returns null without parsing.
			if (cacheResult != null && cacheResult.length() > 0) {
				// A parse failure propagates to the caller, where readLocalCache treats it as a
				// miss.
				object = JSON.parseObject(cacheResult, request.returnTypeForMsgPack);
			}
			AcdsLogger.debug("readCache", cacheKey, object == null ? "null" : object.toString());
			return object;
		}else {
			return null;
		}
	}
	
	/**
	 * Stores only when the request has a bizCacheKey and the text is non-empty. Returns the
	 * cache's put result, or false when nothing was stored or an exception was caught.
	 */
	private boolean writeCache(ACDSRPCRequest request, String result, int serializeType) {
		boolean cacheResult = false;
		try {
			// A null result would throw here, but the catch turns that into a false return.
			if (request.bizCacheKey != null && result.length() > 0) {
				String cacheKey = buildCacheKey(request.group,
						request.action, request.bizCacheKey);
				if(cache != null) {
					cacheResult = cache.put(cacheKey, result);
				}
			}
		} catch (Exception e) {
            AcdsLogger.debug("writeCache error", e.toString());
        }
		return cacheResult;
	}
	
}
