/*
 * Runs a request synchronously through the MTOP gateway client. The converter turns the ANRequest
 * into an MtopRequest, the client sends it with its own ttid, and the converter turns the answer
 * back into a builder. Each failure path gets its own resultCode.
 */
package com.alibaba.android.anynetwork.plugin.allinone;

import android.content.Context;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.ANResponseBuilder;
import com.alibaba.android.anynetwork.core.AnyNetwork;
import com.alibaba.android.anynetwork.plugin.allinone.converter.MtopConverter;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The "AllInOne" channel: "mtop" requests go through the MTOP gateway client.
 */
public class AllInOneNetwork implements AnyNetwork {
    private final Context context;
    private final IAllInOneConverter converter = new MtopConverter();

    public AllInOneNetwork(Context context) {
        this.context = context;
    }

    @Override
    public ANResponse syncRequest(ANRequest request) {
        // A null request or a service other than "mtop" is rejected before the gateway is touched,
        // with -2.
        if (request == null || !"mtop".equals(request.getServiceType())) {
            return new ANResponseBuilder().success(false).resultCode(-2).responseCode("unsupported service").build();
        }
        Mtop mtop = Mtop.instance(context);
        // Blocks the calling thread until the gateway answers, so this method must not be called
        // on the main thread.
        MtopResponse response = mtop.build(converter.convertANRequest2MtopRequest(request), mtop.getTtid()).syncRequest();
        if (response == null) {
            // A null gateway answer gives -3, tagged with network type "mtop", so callers can tell
            // it apart from a rejected request (-2).
            return new ANResponseBuilder().networkType("mtop").success(false).resultCode(-3).build();
        }
        return converter.convertMtopResponse2ANResponse(response).build();
    }
}
