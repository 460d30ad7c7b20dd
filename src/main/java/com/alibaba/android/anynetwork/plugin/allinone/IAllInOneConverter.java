package com.alibaba.android.anynetwork.plugin.allinone;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponseBuilder;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Turns channel-independent requests into gateway requests and gateway answers back.
 */
public interface IAllInOneConverter {
    MtopRequest convertANRequest2MtopRequest(ANRequest request);

    ANResponseBuilder convertMtopResponse2ANResponse(MtopResponse response);
}
