// Stand-in for the MTOP business client (outside; the gateway can't be reached here): sends the
// request through Mtop's pluggable handler on a worker thread, binds the reply into the given
// BaseOutDo class with the JSON stand-in and calls the listener on the main thread:
// onSuccess(what, response, output, context), onSystemError for FAIL_SYS_* codes when the listener
// takes it, otherwise onError. A cancelled request calls nothing.
package com.taobao.tao.remotebusiness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class RemoteBusiness extends MtopBuilder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private boolean showLoginUI = true;

    protected RemoteBusiness(IMTOPDataObject request, String ttid) {
        super(Mtop.instance(null), request, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject request) {
        return new RemoteBusiness(request, null);
    }

    public static RemoteBusiness build(IMTOPDataObject request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject request, String ttid) {
        Mtop.instance(context);
        return new RemoteBusiness(request, ttid);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The flag is stored but never read in this stub, so it changes nothing when a request fails
     * for an expired session; in the MTOP business client, it decides whether the login screen is
     * shown.
     */
    public RemoteBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(final int requestType, final Class<?> outputClass) {
        canceled = false;
        final Object ctx = requestContext;
        new Thread(() -> {
            final MtopResponse response = syncRequest();
            BaseOutDo output = null;
            MtopResponse delivered = response;
            if (response.isApiSuccess() && outputClass != null && response.getBytedata() != null) {
                try {
                    output = (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), outputClass);
                } catch (RuntimeException e) {
                    delivered = new MtopResponse(response.getApi(), response.getV(), "ANDROID_SYS_JSONDATA_PARSE_ERROR",
                            String.valueOf(e.getMessage()));
                    delivered.setBytedata(response.getBytedata());
                }
            }
            final BaseOutDo out = output;
            final MtopResponse result = delivered;
            MAIN.post(() -> deliver(requestType, result, out, ctx));
        }, "remotebusiness-standin").start();
    }

    private void deliver(int requestType, MtopResponse response, BaseOutDo output, Object ctx) {
        Object l = listener;
        if (canceled || !(l instanceof IRemoteListener)) {
            return;
        }
        IRemoteListener rl = (IRemoteListener) l;
        if (response.isApiSuccess()) {
            rl.onSuccess(requestType, response, output, ctx);
        } else if (response.isSystemError() && rl instanceof IRemoteBaseListener) {
            ((IRemoteBaseListener) rl).onSystemError(requestType, response, ctx);
        } else {
            rl.onError(requestType, response, ctx);
        }
    }

    public void cancelRequest() {
        canceled = true;
    }

    public boolean isTaskCanceled() {
        return canceled;
    }
}
