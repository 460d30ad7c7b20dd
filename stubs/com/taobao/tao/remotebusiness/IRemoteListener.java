// Stand-in for the MTOP business client's result listener (outside library).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener extends MtopListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
