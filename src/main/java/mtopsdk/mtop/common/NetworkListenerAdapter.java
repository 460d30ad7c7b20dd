/*
 * Receives the three network callbacks for one request and turns them into MTOP events. Header and
 * finish callbacks are posted as tasks keyed by getCallbackKey, while the body is read by an
 * InputStreamTask on the request pool. A CountDownLatch created in onInputStreamGet lets the
 * finish task wait for that read. handleFinish then builds an MtopResponse from the stored headers
 * and body bytes, records statistics, calls the finish listener and may write a successful GET
 * response to the cache.
 */
package mtopsdk.mtop.common;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.ParcelableInputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.CacheEntity;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ResponseSource;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.mtop.util.MtopStatistics;

/**
 * ANetwork事件适配器，负责处理ANetwork接收到的事件，将事件转发为Mtop事件，以及负责对响应数据进行后续处理。
 * 
 *
 */
public class NetworkListenerAdapter implements NetworkCallBack.FinishListener, NetworkCallBack.InputStreamListener,
		NetworkCallBack.ResponseCodeListener {
	private MtopProxy mtopProxy;
	public MtopCallback.MtopFinishListener finishListener;
	public MtopCallback.MtopProgressListener progressListener;
	public MtopCallback.MtopHeaderListener headerListener;
	/**
	 * Created only when an input stream arrives. Otherwise it stays null, and FinishCallbackTask
	 * then skips waiting.
	 */
	CountDownLatch responseLatch = null;
	public MtopStatistics statistics = null;
	private Map<String, List<String>> responseHeaders = null;
	ByteArrayOutputStream bodyStream = null;
	/**
	 * Written by InputStreamTask and read for progress events. contentLength is filled from the
	 * headers only when a header listener is set; otherwise it stays 0.
	 */
	int receivedBytes = 0;
	int contentLength = 0;
	public CacheEntity cacheEntity;

	public NetworkListenerAdapter(MtopProxy mtopProxy) {
		this.mtopProxy = mtopProxy;
	}

	@Override
	public boolean onResponseCode(int httpCode, Map<String, List<String>> responseHeaders, Object context) {
		HeaderCallbackTask headerCallbackTask = new HeaderCallbackTask(this, httpCode, responseHeaders, context);
		MtopSDKThreadPoolExecutorFactory.submitCallbackTask(getCallbackKey(), headerCallbackTask);
		// Always returns false here. The headers are handled later, in HeaderCallbackTask.
		return false;
	}

	@Override
	public void onInputStreamGet(ParcelableInputStream inputStream, Object context) {
		// The latch is set before the read task is submitted, so a finish task posted after this
		// call finds it and waits.
		responseLatch = new CountDownLatch(1);
		// 响应数据在请求线程池中处理，处理完毕后释放responseLatch
		MtopSDKThreadPoolExecutorFactory.submitRequestTask(new InputStreamTask(this, inputStream, context));
	}

	@Override
	public void onFinished(NetworkEvent.FinishEvent finishEvent, Object context) {
		// The start time lets FinishCallbackTask log how long it waited before handling.
		long startTimeMillis = System.currentTimeMillis();
		FinishCallbackTask finishCallbackTask = new FinishCallbackTask(this, startTimeMillis, finishEvent, context);
				MtopSDKThreadPoolExecutorFactory.submitCallbackTask(getCallbackKey(), finishCallbackTask);
	}


	private int getContentLength() {
		// For example, a blank content-length and an x-bin-length of "2048" give 2048. A
		// non-numeric value is logged and gives 0, and so does a missing header.
		String contentLength = HeaderHandlerUtil.getSingleHeaderFieldByKey(responseHeaders, "content-length");
		if (StringUtils.isBlank(contentLength)) {
			// 没有content-length时使用x-bin-length
			contentLength = HeaderHandlerUtil.getSingleHeaderFieldByKey(responseHeaders, "x-bin-length");
		}
		if (StringUtils.isNotBlank(contentLength)) {
			try {
				return Integer.parseInt(contentLength);
			} catch (Exception e) {
				TBSdkLog.e("mtopsdk.NetworkListenerAdapter", getSeqNo(), "[parseResLength]parse Response HeaderField ContentLength error ");
			}
		}

		return 0;
	}

	private void logStatistics(MtopStatistics stats) {
		if (stats != null) {
			//统计总时间
			stats.onEnd();
			//统计总数等
			stats.onStatSum();
			if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.d("mtopsdk.MtopStatistics", getSeqNo(), stats.toString());
			}
		}
	}

	final void onHeaderReceived(int httpCode, Map<String, List<String>> responseHeaders, Object context) {
		// The headers are stored even without a listener, because handleFinish passes them to the
		// response parser.
		this.responseHeaders = responseHeaders;

		if (this.headerListener != null) {
			this.contentLength = getContentLength();
			this.headerListener.onHeader(new MtopHeaderEvent(httpCode, responseHeaders), context);
		}
	}

	final void handleFinish(NetworkEvent.FinishEvent finishEvent, Object context) {
		// If the caller set no statistics object, a fresh one is created so that timings can still
		// be recorded.
		if (statistics == null) {
			statistics = new MtopStatistics();
		}
		statistics.onNetSendEnd();

		if (finishEvent != null) {
			statistics.onNetStat(finishEvent.getStatisticData());
			statistics.statusCode = finishEvent.getHttpCode();
		}
		String currentSeqNo = statistics.getSeqNo();

		// Without a finish listener or a proxy nothing can be reported, so the problem is only
		// logged.
		if (finishListener == null) {
			TBSdkLog.e("mtopsdk.NetworkListenerAdapter", currentSeqNo, "[onFinishTask]finishListener is null");
			return;
		}

		if (mtopProxy == null) {
			TBSdkLog.e("mtopsdk.NetworkListenerAdapter", currentSeqNo, "[onFinishTask]mtopProxy is null");
			return;
		}
		MtopRequest mtopRequest = mtopProxy.mtopRequest;
		MtopResponse mtopResponse = new MtopResponse(mtopRequest.getApiName(), mtopRequest.getVersion(), null, null);
		mtopResponse.setMtopStat(statistics);
		MtopFinishEvent mtopFinishEvent = new MtopFinishEvent(mtopResponse);

		// A null finish event is reported as a network error without parsing any body.
		if (finishEvent == null) {
			mtopResponse.setRetCode("ANDROID_SYS_NETWORK_ERROR");
			mtopResponse.setRetMsg("网络错误");
			logStatistics(statistics);
			try {
				finishListener.onFinished(mtopFinishEvent, context);
			} catch (Throwable throwable) {
				TBSdkLog.e("mtopsdk.NetworkListenerAdapter", currentSeqNo, "[onFinishTask]finishListener error --apiKey=" + mtopRequest.getKey(), throwable);
			}
		} else {
			statistics.onParseResponseDataStart();
			// The parser receives any cached response held by the cache entity, plus the HTTP
			// code, headers and collected body. bodyStream is null when reading failed or never
			// started.
			mtopFinishEvent.mtopResponse = ResponseParser.parseNetworkRlt(mtopResponse, cacheEntity != null && cacheEntity.responseSource != null ? cacheEntity.responseSource.cacheResponse : null,
					mtopProxy, new ResponseParser.ResponseData(finishEvent.getHttpCode(), responseHeaders, bodyStream != null ? bodyStream.toByteArray() : null));
			statistics.onParseResponseDataEnd();
			statistics.retCode = mtopResponse.getRetCode();
			statistics.serverTraceId = HeaderHandlerUtil.getSingleHeaderFieldByKey(mtopFinishEvent.mtopResponse.getHeaderFields(), "x-s-traceid");

			// The listener runs after the statistics are closed. Its exceptions are caught, so
			// they cannot stop the cache write below.
			logStatistics(statistics);
			try {
				finishListener.onFinished(mtopFinishEvent, context);
			} catch (Throwable throwable) {
				TBSdkLog.e("mtopsdk.NetworkListenerAdapter", currentSeqNo, "[onFinishTask]finishListener error --apiKey=" + mtopRequest.getKey(), throwable);
			}

			// A response is cached only when the API succeeded, caching is switched on, the cache
			// manager asks for it based on the headers, and the method is GET. The headers are
			// copied with cloneOriginMap first.
			if (mtopResponse.isApiSuccess()) {
				if (cacheEntity != null && cacheEntity.apiCacheSwitchOpen) {
					ResponseSource responseSource = cacheEntity.responseSource;
					if (responseSource.getCacheManager().isNeedWriteCache(mtopResponse.getHeaderFields()) && MethodEnum.GET == mtopProxy.property.method) {
						mtopResponse.setHeaderFields(ResponseParser.cloneOriginMap(mtopResponse.getHeaderFields()));
						responseSource.getCacheManager().putCache(responseSource.getCacheKey(), responseSource.getCacheBlock(), mtopResponse);
					}
				}
			}
		}
	}

	final String getSeqNo() {
		return statistics != null ? statistics.getSeqNo() : null;
	}

	final int getCallbackKey() {
		String rpcId = getSeqNo();
		// Falls back to the adapter's own hashCode when there is no seqNo, for example before
		// statistics are set.
		return rpcId != null ? rpcId.hashCode() : this.hashCode();
	}
}
