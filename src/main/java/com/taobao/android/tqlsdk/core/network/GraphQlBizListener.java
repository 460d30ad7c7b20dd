/*
 * Callbacks for a finished request: success with the mtop response object, or error.
 */
package com.taobao.android.tqlsdk.core.network;

import mtopsdk.mtop.domain.BaseOutDo;

public interface GraphQlBizListener {
    void onSuccess(GraphQlRequest request, BaseOutDo baseOutDo);

    void onError(GraphQlRequest request);
}
