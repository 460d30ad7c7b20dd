/*
 * Per-request callback for a SPDY request. It takes session events (connect, failure, ping) and
 * stream events (headers, data chunks, data progress, close). Each event is filtered by a request
 * id, timings and errors go into a RequestStatistic, and results go to a RequestListener and to
 * abstract hooks for subclasses. Failures are sorted into finish, degrade or retry: degrade hands
 * the request to the listener's tryDegrade, and retry resets per-request state. The bFinish flag
 * is set once a finish event is sent or the request is degraded or moved to HTTP, and later
 * callbacks then do nothing. startRequest must set the request id before any stream callback is
 * accepted.
 */
package anetwork.channel.anet;

import anet.channel.entity.ConnectEvent;
import anet.channel.entity.EventType;
import anet.channel.strategy.StrategyCenter;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.data.ByteArrayData;
import anetwork.channel.data.SpdyChunkData;
import anetwork.channel.degrade.cache.DegradeCache;
import anetwork.channel.entity.HttpRequestEntity;
import anetwork.channel.entity.RequestListener;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.ssl.ICertificationValidate;
import anetwork.channel.statist.RequestStatistic;
import anetwork.channel.statist.StatisticArgs;
import anetwork.channel.task.RunnableTask;
import anetwork.channel.task.TaskDispatcher;
import anetwork.channel.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyByteArray;
import org.android.spdy.SpdySession;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;
import org.android.spdy.TnetStatusCode;

/**
 * Most event methods are synchronized on this instance, and isRequestIdMatch also locks it, so
 * callbacks for one request run one at a time.
 */
public abstract class ACallback implements ISessionCallback, ICertificationValidate, Spdycb {
	protected SpdySession session;

	protected HttpRequestEntity requestConfig;

	protected RequestStatistic statistic;

	protected RequestListener listener;

	protected long streamId = 0;
	/**
	 * Stays -1 until response headers are parsed; resetState sets it to 0, not back to -1.
	 */
	protected int contentLength = -1;

	/**
	 * When true, data chunks are buffered and unzipped as one body instead of being delivered one
	 * by one.
	 */
	private boolean bGzip = false;
	protected Object finishLock = new Object();
	/**
	 * Checked by nearly every callback so nothing is delivered after completion; set by
	 * sendOnFinishCallback and by the degrade and HTTP-switch paths.
	 */
	private volatile Boolean bFinish = Boolean.valueOf(false);
	/**
	 * Holds the parsed HTTP status or a negative failure code such as -5, -9, -10, -11 or -13;
	 * sendOnFinishCallback clears the degrade cache only when it is non-negative.
	 */
	protected int resultCode = -1;
	public long startTime = 0;

	public Object sessionLock = new Object();
	/**
	 * Cancelled on a matching response, a session failure, a stream close, a submit error and in
	 * resetState.
	 */
	public RunnableTask timeoutTask = new RunnableTask(new TimeoutRunnable(this));
	/**
	 * While null, isRequestIdMatch rejects every callback.
	 */
	protected Object requestId = null;
	/**
	 * Counts delivered chunks; zero means the first accepted chunk has not arrived yet.
	 */
	private int chunkIndex;
	private ByteArrayOutputStream tmpStream;
	/**
	 * Data stream taken from the statistic on the first chunk and filled with every delivered
	 * chunk.
	 */
	private ByteArrayOutputStream recvStat = null;

	public synchronized void onSpdySessionConnected(SpdySession session, SuperviseConnectInfo superviseConnectInfo) {
		String logInfo = getLogTag();
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", logInfo, "[spdySessionConnectCB]");
		}

		long start = System.currentTimeMillis();
		int connTime = 0;
		if(superviseConnectInfo != null){
			statistic.markConnected();
			// Handshake plus TCP connect time, e.g. 30 ms + 50 ms gives 80 ms.
			connTime = superviseConnectInfo.handshakeTime + superviseConnectInfo.connectTime;
			statistic.setConnectTime(connTime);
			ConnectEvent event = new ConnectEvent(EventType.CONNECTED);
			event.connectTime = connTime;
			// Reports a successful connection for this host and connection type to the strategy
			// center.
			StrategyCenter.getInstance().notifyEvent(requestConfig.getHost(), requestConfig.getConnectionType(), EventType.CONNECTED, event);
		}

		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
			long end = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder(100);
			// The first figure is the time since startRequest; the second is the time spent inside
			// this callback.
			sb.append("[spdySessionConnectCB]-time=").append(start - this.startTime).append(";    doCallbackTime=").append(end - start).append(";    ");
			if(superviseConnectInfo != null){
				sb.append("connect_time=").append(superviseConnectInfo.connectTime).append(";");
			}
			sb.append("session=").append(session);
			TBSdkLog.d("ANet.ACallback", logInfo, sb.toString());
		}
	}

	public synchronized void onSpdyPingRecv(SpdySession session, long pingId, Object context) {
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", getLogTag(), "[spdyPingRecvCallback]");
		}
	}

	private void commitSessionFailure(int errorCode, String host, String ip, String port) {
		Map<String, String> map = StatisticArgs.getArgsMap("spdy session failed error.", null, requestConfig);
		// Nothing is committed when no argument map comes back for this request.
		if (map != null) {
			map.put("resultCode", String.valueOf(errorCode));
			map.put("exceptionType", "nw");
			map.put("ip", ip);
			map.put("port", port);
			map.put("host", host);
			RequestStatistic.commitNetworkException(map);
			if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.d("ANet.ACallback", getLogTag(), "[utOnSessionFailed] commit Network Exception args=" + map);
			}
		}
	}

	public synchronized void onSpdySessionFailed(SpdySession session, int errorCode, Object context) {
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", getLogTag(), "[spdySessionFailedError] ERROR:" + errorCode);
		}
		// Session clearing, timer cancel and failure reporting run before the bFinish check, so a
		// request that has already finished still reports the session failure.
		clearSession();
		this.timeoutTask.cancel();
		commitSessionFailure(errorCode, requestConfig.getHost(), requestConfig.getIp(), requestConfig.getPort());
		StrategyCenter.getInstance().notifyEvent(requestConfig.getHost(), requestConfig.getConnectionType(), EventType.CONNECT_FAIL, null);
		if (this.bFinish.booleanValue()) {
			return;
		} else {
			this.statistic.setSessionError(String.valueOf(errorCode));
			// Default code for a session failure; SSL (-3500) and -2005 failures replace it below.
			this.resultCode = -11;
			// With no network at all, the request fails at once without trying to degrade or
			// retry.
			if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
				onFailure(errorCode);
				sendOnFinishCallback(this.resultCode);
				return;
			}
			ErrorType errorType = classifyError(errorCode);
			// Statistic data is copied into the request first, so a degraded request carries it
			// forward.
			requestConfig.setStatisticData(statistic.getStatisticData());
			// let the listener degrade the request; if it does, this callback is done
			if(((errorType == ErrorType.degrade || (errorType == ErrorType.retry && !requestConfig.canRetry())) && this.listener.tryDegrade(errorCode, requestConfig.getHost(), requestConfig.getIp(), requestConfig.getTargetPort()))){
				if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
					TBSdkLog.i("ANet.ACallback", "[spdySessionFailedError]degrade successfully.");
				}
				this.bFinish = true;
				this.statistic.markDegraded();
				return;
			}
			// Reached when degrading was not allowed or tryDegrade declined. A finish type, or any
			// type when retries are used up, ends the request. For example, -2003 with zero retry
			// times classifies as retry, and if canRetry is true both tests fail and retryRequest
			// runs.
			if ((errorType != ErrorType.degrade && errorType != ErrorType.retry) || !requestConfig.canRetry()) {
				onFailure(errorCode);
				// -3500 becomes -13 with an SSL error recorded; -2005 becomes -5; other codes keep
				// -11.
				if (errorCode == -3500) {
					this.resultCode = -13;
					this.statistic.recordError(this.resultCode, "SPDY SSL failed.", null);
				} else if(errorCode == -2005){
					this.resultCode = -5;
				}
				sendOnFinishCallback(this.resultCode);
				return;
			}
			if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
				TBSdkLog.i("ANet.ACallback", "[spdySessionFailedError]degrade fail. retry");
			}
			retryRequest();
		}
	}

	@Override
	public void onSessionCallback(ASessionCallbackParam paramsObj) {
		// A null parameter or an unknown method id is ignored.
		if (paramsObj != null) {
			if (paramsObj.methodId == ASessionCallbackParam.MethodID.SPDYPINGRECVCALLBACK) {
				onSpdyPingRecv(paramsObj.session, paramsObj.pingId, paramsObj.context);
			} else if (paramsObj.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONCONNECTCB) {
				onSpdySessionConnected(paramsObj.session, paramsObj.connectInfo);
			} else if (paramsObj.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONFAILEDERROR) {
				onSpdySessionFailed(paramsObj.session, paramsObj.errorCode, paramsObj.context);
			}
		}
	}

	@Override
	public synchronized void spdyDataSendCallback(SpdySession session, boolean writeEof, long totalBytesSent, int totalBytesExpectedToWrite, Object context) {
		// Counts sends only for the current request id and only before finishing.
		if(isRequestIdMatch(context) && !this.bFinish.booleanValue()){
			statistic.onDataSent();
		}
	}

	@Override
	public void spdyRequestRecvCallback(SpdySession session, long streamId, Object context) {

	}

	@Override
	public synchronized void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> headers, Object context) {
		boolean bRedirect = false;

		String logInfo = getLogTag();
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", logInfo, "[spdyOnStreamResponse]headers：" + headers);
		}
		
		if(!isRequestIdMatch(context)){
			return;
		}
		// The timer is cancelled for any matching response, even one that arrives after finishing.
		this.timeoutTask.cancel();
		if(this.bFinish){
			return;
		}
		this.resultCode = ResponseHelper.parseStatusCode(headers);
		// A non-null URL means the status and headers describe a redirect.
		URL url = ResponseHelper.tryGetRedirectLocation(requestConfig, this.resultCode, headers);
		this.statistic.recordResponse(resultCode, headers);
		if (url != null) {
			bRedirect = true;
			// The protocols are compared before setUrl replaces the current URL.
			boolean isEqual = url.getProtocol().equalsIgnoreCase(requestConfig.getUrl().getProtocol());
			boolean isDegrade = DegradeCache.isSpdyNeedDegrade(url, UrlUtils.isHttpsUrl(requestConfig.getUrl().toString()), requestConfig.getDegradeMode());
			requestConfig.setUrl(url);
			// A protocol change, such as an https-to-http redirect, or a degrade-cache hit marks
			// this callback finished and hands the request to HTTP through the listener.
			if (isDegrade || !isEqual) {
				this.bFinish = true;
				requestConfig.switchToHttp();
				requestConfig.setStatisticData(statistic.getStatisticData());
				this.listener.degradeToHttp();
				if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
					TBSdkLog.i("ANet.ACallback", logInfo, "[spdyOnStreamResponse]使用http协议跳转:" + requestConfig.getUrlString());
				}
			} else {
				// A same-protocol redirect stays on SPDY; resetState inside it clears the request
				// id, so the old stream's callbacks stop matching.
				reissueRequest();
			}
		}
		// Only non-redirect responses reach the listener and the subclass.
		if(bRedirect == false){
			this.contentLength = ResponseHelper.parseBodyLength(headers);
			// 10*1024*1024 is 10485760 bytes; an image over that size is only reported as an
			// exception, and the response still continues.
			if(contentLength > 10*1024*1024 && ResponseHelper.isContentTypeImg(headers)){
				Map<String,String> args = new HashMap<String,String>();
				args.put("resultCode", "-9998");
				args.put("errorMsg", "content length exceeds 10M!");
				args.put("url", requestConfig.getUrl().toString());
				args.put("exceptionType", "rt");
				RequestStatistic.commitNetworkException(args);
			}
			this.bGzip = ResponseHelper.parseContentEncoding(headers);
			this.streamId = streamId;
			ResponseHelper.storeCookies(this.requestConfig.getUrl().toString(), headers, logInfo);
			this.statistic.recordHeaders(this.resultCode, headers);
			// The listener is told before the subclass hook runs.
			this.listener.onResponseCode(this.resultCode, headers);
			onHeaders(this.resultCode, headers);
		}
	}

	@Override
	public synchronized void spdyDataChunkRecvCB(SpdySession session, boolean bFin, long streamId, SpdyByteArray chunk, Object context) {
		String logInfo = getLogTag();
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
			StringBuilder sb = new StringBuilder("[spdyDataChunkRecvCB]");
			sb.append("streamId=").append(streamId).append(";len=").append(chunk.getDataLength()).append(";fin=").append(bFin).append(";bGzip=").append(this.bGzip).append(";index=").append(this.chunkIndex).append(";").append(System.getProperty("line.separator"));
			if (chunk.getByteArray() != null) {
				// Chunk text is logged only for chunks of at most 1024 bytes.
				if (chunk.getDataLength() <= 1024) {
					sb.append("data=").append(new String(chunk.getByteArray(), 0, chunk.getDataLength()));
				}
			} else {
				sb.append("data=null");
			}
			TBSdkLog.d("ANet.ACallback", logInfo, sb.toString());
		}
		// The debug log above runs before this filter, so stale chunks are still logged.
		if (!isRequestIdMatch(context) || this.bFinish.booleanValue()) {
			return;
		}
		// The first accepted chunk starts data timing and opens the statistic's data stream.
		if (this.chunkIndex == 0) {
			this.statistic.onFirstChunk();
			recvStat = this.statistic.getDataStream();
		}
		byte[] array = chunk.getByteArray();
		int length = chunk.getDataLength();
		if (this.bGzip) {
			// gzip bodies are buffered and unzipped once the last chunk arrives
			if (this.tmpStream == null) {
				this.tmpStream = new ByteArrayOutputStream();
			}

			try {
				// A failed write is only logged; that chunk's bytes are lost and buffering goes
				// on.
				this.tmpStream.write(array, 0, length);
			} catch (Throwable e) {
				TBSdkLog.w("ANet.ACallback", logInfo, "[spdyDataChunkRecvCB]tmpStream.write(out) error.", e);
			}
			if (bFin) {
				try {
					this.tmpStream.flush();
					// The whole buffered body is unzipped at once, so the listener gets it as a
					// single chunk with index 1.
					array = ResponseHelper.unGZip(this.tmpStream.toByteArray());

				} catch (Throwable e) {
					TBSdkLog.w("ANet.ACallback", logInfo, "[spdyDataChunkRecvCB]tmpStream.flush() error.", e);
					array = null;
				} finally {
					// The buffer is closed and dropped whether or not unzipping succeeded.
					closeTmpStream();
				}
				if (array == null) {
					// A failed or null unzip ends the request with code -5.
					finishWithError();
				} else {
					length = array.length;
					this.chunkIndex++;
					this.listener.onDataReceived(this.chunkIndex, length, new ByteArrayData(array));
					onDataChunk(this.chunkIndex, length, this.contentLength, array);

					this.statistic.appendData(recvStat, array, length);
				}
			}
		} else {
			this.chunkIndex++;
			// A plain chunk is wrapped in SpdyChunkData and passed on with the declared content
			// length.
			this.listener.onDataReceived(this.chunkIndex, this.contentLength, new SpdyChunkData(chunk));
			onDataChunk(this.chunkIndex, length, this.contentLength, array);

			this.statistic.appendData(recvStat, array, length);
		}
		// Data statistics are closed on the final chunk, even after an unzip failure.
		if (bFin) {
			statistic.finishData(recvStat);
		}
	}

	private void closeTmpStream() {
		// Safe to call repeatedly; the stream field is nulled after closing.
		if (this.tmpStream != null) {
			try {
				this.tmpStream.close();
			} catch (Throwable e) {
				TBSdkLog.w("ANet.ACallback", getLogTag(), "[closeStream]tmpStream.close() error.", e);
			}
			this.tmpStream = null;
		}
	}

	@Override
	public synchronized void spdyDataRecvCallback(SpdySession session, boolean bFin, long totalBytesReceived, int totalBytesExpectedToReceive, Object context) {
		if (isRequestIdMatch(context) && !this.bFinish.booleanValue()) {
			TBSdkLog.i("ANet.ACallback", getLogTag(), "[spdyDataRecvCallback] fin:" + bFin);
			// On the final data event the content length goes to the statistic and the subclass is
			// told; this method does not send the finish event itself.
			if (bFin) {
				statistic.setContentLength((long) contentLength);
				onStreamFinished();
			}
			return;
		}	
	}

	@Override
	public synchronized void spdyStreamCloseCallback(SpdySession session, long streamId, int errorCode, Object context, SuperviseData data) {
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			StringBuilder sb = new StringBuilder("[spdyStreamCloseCallback]");
			sb.append("streamId=").append(streamId);
			sb.append("; session=").append(session);
			sb.append("; bFinish=").append(this.bFinish);
			sb.append("; spdystatus=").append(errorCode);
			TBSdkLog.i("ANet.ACallback", getLogTag(), sb.toString());
		}
		// Supervise data is recorded before the request id check, so it is kept even for stale
		// streams.
		this.statistic.setSuperviseData(data);
		if (!isRequestIdMatch(context)) {
			return;
		}
		this.timeoutTask.cancel();
		if (this.bFinish.booleanValue()) {
			return;
		}
		this.statistic.setSpdyStatus(errorCode);
		ErrorType errorType = parseSpdyStatusCode(errorCode);
		requestConfig.setStatisticData(statistic.getStatisticData());
		
		// let the listener degrade the request; if it does, this callback is done
		if(((errorType == ErrorType.degrade || (errorType == ErrorType.retry && !requestConfig.canRetry())) && this.listener.tryDegrade(-9, requestConfig.getHost(), requestConfig.getIp(), requestConfig.getTargetPort()))){
			this.bFinish = true;
			this.statistic.markDegraded();
			return;
		}
		if ((errorType != ErrorType.degrade && errorType != ErrorType.retry) || !requestConfig.canRetry()) {
			// -2005 maps to -5 and other non-zero codes to -9; a clean close (0) keeps the HTTP
			// status from the headers.
			if (errorCode == -2005) {
				this.resultCode = -5;
			} else if (errorCode != 0) {
				this.resultCode = -9;
			}
			onCloseStatus(errorCode);
			sendOnFinishCallback(this.resultCode);
			// On stream close the session is cleared after the finish event; on session failure it
			// is cleared first.
			clearSession();
			return;
		}
		retryRequest();
	}

	/**
	 * Maps a stream close code: 0 finishes, the listed codes degrade when retry times are above 0
	 * and otherwise retry, and -2005 finishes and also sets resultCode to -5 as a side effect.
	 * Every other code degrades. For example, -2014 with zero retry times gives retry.
	 */
	private ErrorType parseSpdyStatusCode(int errorCode) {
		ErrorType ret = ErrorType.finish;
		switch (TnetStatusCode.getStatusCode(errorCode)) {
		case 0:
			break;
		case -2020: case -2018: case -2017: case -2016: case -2015: case -2014: case -2012: case -2011:
		case -2004: case -2003:
			if (requestConfig.getRetryTimes() > 0) {
				ret = ErrorType.degrade;
			} else {
				ret = ErrorType.retry;
			}
			break;
		case -2005:
			this.resultCode = -5;
			ret = ErrorType.finish;
			break;
		default:
			ret = ErrorType.degrade;
			break;
		}
		TBSdkLog.i("ANet.ACallback", getLogTag(), "[parseSpdyStatusCode] ret:" + ret);
		return ret;
	}

	/**
	 * Session-failure mapping with a wider retryable list that includes SSL failure (-3500). -2005
	 * finishes, and everything else, including 0, degrades.
	 */
	private ErrorType classifyError(int errorCode) {
		ErrorType ret = ErrorType.finish;
		switch (TnetStatusCode.getStatusCode(errorCode)) {
		case -3500: case -2500: case -2050: case -2022: case -2021: case -2020: case -2019: case -2018:
		case -2017: case -2016: case -2015: case -2014: case -2013: case -2012: case -2011: case -2010:
		case -2004: case -2003: case -2002:
			if(requestConfig.getRetryTimes() > 0){
				ret = ErrorType.degrade;
			}else {
				ret = ErrorType.retry;
			}
			break;
		case -2031: case -2030:
			ret = ErrorType.degrade;
			break;
		case -2005:
			ret = ErrorType.finish;
			break;
		default:
			ret = ErrorType.degrade;
			break;
		}
		return ret;
	}

	public void setSession(SpdySession session) {
		this.session = session;
	}

	/**
	 * Both retryRequest and reissueRequest only reset per-request state; a later startRequest must
	 * set a new id before callbacks match again.
	 */
	public void retryRequest() {
		resetState();
	}

	public void reissueRequest() {
		resetState();
	}

	public synchronized void finish() {
		TBSdkLog.i("ANet.ACallback", getLogTag(), "[doFinish]");
		sendOnFinishCallback(this.resultCode);
	}

	/**
	 * Ends the request with -5; used when a gzip body cannot be unzipped.
	 */
	protected synchronized void finishWithError() {
		sendOnFinishCallback(-5);
	}

	/**
	 * The start time set here is the base for the connect-time log.
	 */
	public void startRequest(long start, Object requestId) {
		this.startTime = start;
		setRequestId(requestId);
		this.statistic.onRequestStart();
	}

	/**
	 * The finishLock and bFinish check make the listener's onFinished run at most once. The
	 * degrade-cache check reads the resultCode field rather than the argument, and bFinish is set
	 * even when nothing was sent.
	 */
	private void sendOnFinishCallback(int resultCode) {
		if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", getLogTag(), "[sendOnFinishCallback] bFinish:" + bFinish);
		}
		closeTmpStream();
		synchronized(this.finishLock){
			if(!this.bFinish){
				TaskDispatcher.removeTask(timeoutTask);
				DefaultFinishEvent finishEvent = new DefaultFinishEvent(resultCode, this.statistic.getStatisticData());
				statistic.onFinish(finishEvent, true);
				this.listener.onFinished(finishEvent);
				if(this.resultCode >= 0){
					DegradeCache.clearDegradeCache(requestConfig.getHost());
				}
				if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
					TBSdkLog.i("ANet.ACallback", getLogTag(), "[sendOnFinishCallback] " + String.valueOf(finishEvent));
				}
			}
			this.bFinish = true;
		}
	}

	/**
	 * Resets stream fields, drops the gzip buffer, cancels the timer and clears the request id, so
	 * events from the previous stream no longer match.
	 */
	private void resetState() {
		this.streamId = 0;
		this.contentLength = 0;
		this.chunkIndex = 0;
		this.bGzip = false;
		this.tmpStream = null;
		this.timeoutTask.cancel();
		setRequestId(null);
	}

	/**
	 * Records a "20S" timeout and does nothing more if the request already finished or its
	 * statistic is completed. With no network it fails with -10. Otherwise tryDegrade is given
	 * -10: a decline finishes with -10, an accept only marks this callback finished. The request
	 * is marked degraded in both cases.
	 */
	private void onTimeOut(String msg) {
		TBSdkLog.i("ANet.ACallback", getLogTag(), "[onTimeOutException]" + msg);
		statistic.onTimeout("20S");
		closeTmpStream();
		if (this.bFinish || this.statistic.completed) {
			return;
		} else if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
			this.resultCode = -10;
			finish();
		} else {
			if (!this.listener.tryDegrade(-10, requestConfig.getHost(), requestConfig.getIp(), requestConfig.getTargetPort())) {
				this.resultCode = -10;
				finish();
			} else {
				this.bFinish = true;
			}
			this.statistic.markDegraded();
		}
	}

	private void clearSession() {
		synchronized (this.sessionLock) {
			this.session = null;
		}
	}

	public void onSubmitRequestError() {
		// A submit error cancels the timer and then goes through the same path as a timeout.
		this.timeoutTask.cancel();
		onTimeOut("submitRequestError");
	}

	private synchronized void setRequestId(Object rId) {
		requestId = rId;
	}

	private boolean isRequestIdMatch(Object rId) {
		boolean bMatch = false;
		synchronized (ACallback.this) {
			// A null id on either side never matches; non-null ids are compared with equals.
			if (rId != null && requestId != null && rId.equals(requestId)) {
				bMatch = true;
			}
		}

		if (!bMatch && TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i("ANet.ACallback", getLogTag(), "requestId not match. rId:" + rId + " requestId:" + requestId);
		}
		return bMatch;
	}

	protected String getLogTag() {
		// Returns null when no statistic is attached.
		return statistic != null ? statistic.getTag() : null;
	}

	/**
	 * Called before the finish event on session failures that are not degraded or retried.
	 */
	public abstract void onFailure(int statusCode);

	/**
	 * Called for each delivered chunk after the listener, with the running chunk index and the
	 * declared content length.
	 */
	public abstract void onDataChunk(int index, int length, int total, byte[] data);

	public abstract void onHeaders(int statusCode, Map<String, List<String>> responseHeaders);

	/**
	 * Called with the raw close code just before the finish event on a stream close that is
	 * neither degraded nor retried.
	 */
	public abstract void onCloseStatus(int spdyCallbackStatus);

	public abstract void onStreamFinished();

	/**
	 * finish ends the request, degrade asks the listener to take it over, and retry resets state
	 * for another attempt.
	 */
	enum ErrorType {
		finish, degrade, retry;
	}
}
