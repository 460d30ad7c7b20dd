/*
 * Wraps an MTOP remote business call with a listener fixed at construction. Each sendRequest
 * cancels any request still held and starts a new one, so only the newest request is kept. release
 * detaches the listener from that request so later responses are not delivered through it.
 */
package com.taobao.android.need.basic.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemoteRequest {
    private RemoteBusiness remoteBusiness;
    private IMTOPDataObject params;
    private IRemoteBaseListener listener;

    public RemoteRequest(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    public void sendRequest(int what, IMTOPDataObject params, Class<?> clazz) {
        // reqContext defaults to null, so responses carry no extra context.
        sendRequest(what, params, clazz, null);
    }

    public void sendRequest(int what, IMTOPDataObject params, Class<?> clazz, Object reqContext) {
        this.params = params;
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
        remoteBusiness = (RemoteBusiness) RemoteBusiness.build(params).registeListener(listener).reqContext(reqContext);
        remoteBusiness.startRequest(what, clazz);
    }

    public void release() {
        if (remoteBusiness != null) {
            remoteBusiness.registeListener(null);
            remoteBusiness = null;
        }
        this.listener = null;
        this.params = null;
    }

}
