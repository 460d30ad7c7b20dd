/*
 * Routes each request either to an HTTP delegate or to a SPDY-capable delegate, and falls back to
 * HTTP when the SPDY path reports a degrade. asyncSend attaches DNS info and picks HTTP when a
 * proxy is present, the SPDY switch is off, or DegradeCache says the URL must be degraded;
 * otherwise sendBySpdy wraps the listener so that onDegrade calls degrade. degrade resends the
 * request over HTTP and swaps the delegate of the FutureResult the caller already holds. syncSend
 * and getConnection are both built on asyncSend.
 */
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.URLUtil;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ConnectionDelegate;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.config.SpdyConfig;
import anetwork.channel.degrade.cache.DegradeCache;
import anetwork.channel.dns.DnsInfoProvider;
import anetwork.channel.error.ErrorReporter;
import anetwork.channel.http.HttpNetworkDelegate;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.util.CommonNetworkListener;
import anetwork.channel.util.UrlUtils;

import java.net.URL;

import mtopsdk.common.util.TBSdkLog;

/**
 * SPDY到HTTP的降级逻辑
 *
 */
public class DegradableNetworkDelegate extends RemoteNetwork.Stub {


    protected static final String TAG = "ANet.DegradableNetworkDegate";

    /**
     * Slot 0 holds the HTTP delegate and slot 1 the ANetworkDelegate used for SPDY; getHttpNetwork
     * and getANetwork read these fixed slots.
     */
    RemoteNetwork.Stub[] networks = new RemoteNetwork.Stub[2];

    public DegradableNetworkDelegate(Context ctx) {
        networks[0] = new HttpNetworkDelegate(ctx);
        networks[1] = new ANetworkDelegate(ctx);
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        NetworkResponse response = null;
        // Blocks up to 20000 ms on the asynchronous future; if sendByHttp returned null, calling
        // get on it throws, which is caught, so the method returns null.
        ParcelableFuture f = asyncSend(request, null);
        try {
            response = f.get(20000);
        } catch (final Exception e) {
        	e.printStackTrace();
        }
        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, final ParcelableNetworkListener listener) {
        ParcelableFuture future = null;
        URL url = request.getURL();
        // DNS info is attached before routing so both transports and the degrade check see the
        // same lookup.
        DnsInfoProvider.DnsInfo dnsInfo = DnsInfoProvider.getDnsInfo(url);
        request.setDnsInfo(dnsInfo);
        if (NetworkStatusHelper.isProxy() || !SpdyConfig.getIsSpdyEnable()) {
            TBSdkLog.i(TAG, request.getSeqNo(), "[asyncSend]当前网络存在Proxy或spdy开关被关闭, 直接走HTTP");
            future = sendByHttp(request, listener);
        } else {
            boolean isHttpsUrl = UrlUtils.isHttpsUrl(url.toString());
            // DegradeCache decides per URL, using the scheme and DNS info, whether SPDY should be
            // skipped for this request.
            final boolean isSpdyNeedDegrade = anetwork.channel.degrade.cache.DegradeCache.isSpdyNeedDegrade(request.getURL(), isHttpsUrl, dnsInfo);
            if (isSpdyNeedDegrade) {// 降级HTTP
                TBSdkLog.i(TAG, request.getSeqNo(), "[asyncSend]SPDY to HTTP");
                future = sendByHttp(request, listener);
            } else {
                future = sendBySpdy(request, listener);
            }
        }
        return future;
    }

    /**
     * Returns null when the HTTP delegate throws; the failure is only logged and not passed to the
     * listener.
     */
    private ParcelableFuture sendByHttp(ParcelableRequest request, ParcelableNetworkListener listener) {
        ParcelableFuture future = null;
        try {
            future = getHttpNetwork().asyncSend(request, listener);
        } catch (final Throwable e) {
            TBSdkLog.w(TAG, "http asyncSend failed:", e);
        }
        return future;
    }

	private FutureResult sendBySpdy(final ParcelableRequest request,
			final ParcelableNetworkListener listener) {
		TBSdkLog.i(TAG, request.getSeqNo(), "send request by SPDY.");
		ParcelableFuture future;
		// Created without a delegate; setDelegate fills it after the SPDY send, and degrade may
		// later replace it through refreshDelegate.
		final FutureResult result = new FutureResult(null);
        try {
            future = getANetwork().asyncSend(request, new CommonNetworkListener(listener) {
                @Override
                protected void initState() {
                    super.initState();
                    // Adds bit 0x08 to the state bits set up by the base listener's initState.
                    this.state |= 0x08;
                }

				@Override
				public boolean onDegrade(int errorCode, String host, String ip,
						int port) throws RemoteException {
					if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
						TBSdkLog.i(TAG, "[sendBySpdy]onDegrade errorCode=" + errorCode);
					}
					// Passes the caller's original listener and this result, so the HTTP retry
					// reports to the same listener and replaces the future the caller holds.
					return DegradableNetworkDelegate.this.degrade(errorCode, host, ip,
							port, request, listener, result);
				}
            });
        } catch (final Throwable e) {
            TBSdkLog.w(TAG, "[sendBySpdy]spdy asyncSend failed:", e);
            // With no SPDY future the request falls back to HTTP, and the result delegates to that
            // future.
            future = sendByHttp(request, listener);
        }
		result.setDelegate(future);
		return result;
	}

    /**
     * Records the error against the host with ErrorReporter, resends the request over HTTP, and
     * returns true in every case.
     */
    final boolean degrade(int errorCode, String host, String ip, int port, ParcelableRequest request, ParcelableNetworkListener listener, FutureResult result) {
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            String urlString = String.valueOf(request.getURL());
			TBSdkLog.i(TAG, request.getSeqNo(), "执行降级逻辑，errorCode="
					+ errorCode + ", ip=" + ip + ", port=" + port + ", url=" + urlString);
        }
        final boolean isHttpsUrl = URLUtil.isHttpsUrl(request.getURL().toString());
        ErrorReporter.setError(host, errorCode);
        degradeSpdyToHttp(request, listener, result, host, ip, port, isHttpsUrl, errorCode);
        return true;
    }

    private void degradeSpdyToHttp(final ParcelableRequest request,final ParcelableNetworkListener listener, final FutureResult result, final String host, final String ip,final int port,final boolean isHttpsUrl,final int errorCode) {
        ParcelableFuture future;
        TBSdkLog.i(TAG,request.getSeqNo(), "SPDY => HTTP");
        // Only error codes -2030 and -2031 degrade the host permanently: it is cached as degraded
        // and the global SPDY degrade switch is turned on.
        final boolean isSpdyDegrade = errorCode == -2030 || errorCode == -2031;
		if (isSpdyDegrade) {
			TBSdkLog.i(TAG, "SPDY直接降级，不允许恢复");
			DegradeCache.saveSpdyDegradeCache(host);
			DegradeCache.setSpdyDegradeSwitch(true);
		}
        // Marks the request as degraded before it is resent over HTTP.
        request.setIsRequestDegrade(true);
        // For other error codes the listener is wrapped so the host is cached as degraded only
        // after the HTTP retry reports a non-negative response code; with -2030 or -2031 the host
        // is already cached, so the listener is passed through unchanged.
        future = sendByHttp(request, isSpdyDegrade ? listener : new CommonNetworkListener(listener) {
            @Override
            public boolean onResponseCode(int code, ParcelableHeader headers, ParcelableObject response) throws RemoteException {
                if (code >= 0) {// 根据http接口返回值判断是否降级
                    TBSdkLog.i(TAG, "HTTP重试成功，降级");
                    DegradeCache.saveSpdyDegradeCache(host);
                }
                return super.onResponseCode(code, headers, response);
            }
        });
        // Swaps in the HTTP future and flags the swap, so a thread already waiting in
        // FutureResult.get waits again on the new future.
        result.refreshDelegate(future);
    }

    private RemoteNetwork.Stub getHttpNetwork() {
        return networks[0];
    }

    private RemoteNetwork.Stub getANetwork() {
    	return networks[1];
	}

	@Override
    public Connection getConnection(ParcelableRequest request) throws RemoteException {
        ConnectionDelegate delegate = new ConnectionDelegate();
        // The ConnectionDelegate receives callbacks through the wrapper listener and is given the
        // future only after asyncSend returns.
        ParcelableFuture future = asyncSend(request, new ParcelableNetworkListenerWrapper(delegate, null, null));
        delegate.setFuture(future);
        return delegate;
    }

}
