/*
 * Carries a response code, headers and context from onResponseCode to a callback thread. There run
 * hands them to the adapter's onHeaderReceived, which stores the headers and notifies any header
 * listener.
 */
package mtopsdk.mtop.common;

import java.util.Map;

/**
 * 响应码回调处理task
 *
 */
class HeaderCallbackTask implements Runnable {
    final NetworkListenerAdapter adapter;
    final int httpCode;
    final Map responseHeaders;
    final Object context;

    HeaderCallbackTask(NetworkListenerAdapter adapter, int httpCode, Map responseHeaders, Object context) {
        this.adapter = adapter;
        this.httpCode = httpCode;
        this.responseHeaders = responseHeaders;
        this.context = context;
    }

    @Override
    public void run() {
        adapter.onHeaderReceived(httpCode, responseHeaders, context);
    }
}
