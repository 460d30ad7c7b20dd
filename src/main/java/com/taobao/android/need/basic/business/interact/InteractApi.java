/*
 * Sends interaction marks on a target and their removals. Each add method builds an
 * InteractAddRequest with a fixed pair of subType and interactType, always on targetType 201, plus
 * the account and target ids. Its matching remove method sends an InteractRemoveRequest with the
 * same three codes and no account. Each call passes its own request code and the caller's tag to
 * sendRequest. The praise methods reuse the useful pair.
 */
package com.taobao.android.need.basic.business.interact;

import com.taobao.android.need.basic.network.RemoteRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class InteractApi extends RemoteRequest {

    /**
     * Each add code ends in 0 and its matching remove code in 1: 10/11 for need, 20/21 for useful,
     * 30/31 for useless.
     */
    public static final int REQ_I_NEED = 10;
    public static final int REQ_I_DONT_NEED = 11;
    public static final int REQ_USEFUL = 20;
    public static final int REQ_NOT_USEFUL = 21;
    public static final int REQ_USELESS = 30;
    public static final int REQ_NOT_USELESS = 31;

    public InteractApi(IRemoteBaseListener listener) {
        super(listener);
    }

    public void addNeed(long targetId, long accountId, int tag) {
        InteractAddRequest request = new InteractAddRequest();
        request.targetType = 201;
        request.subType = 0;
        // subType 0 with interactType 3 is the need pair, and removeNeed must send the same three
        // codes.
        request.interactType = 3;

        request.accountId = accountId;
        request.targetId = targetId;

        sendRequest(REQ_I_NEED, request, null, tag);
    }

    public void removeNeed(long targetId, int tag) {
        InteractRemoveRequest request = new InteractRemoveRequest();
        request.targetType = 201;
        request.subType = 0;
        request.interactType = 3;

        request.targetId = targetId;

        sendRequest(REQ_I_DONT_NEED, request, null, tag);
    }

    public void addUseful(long targetId, long accountId, int tag) {
        InteractAddRequest request = new InteractAddRequest();
        request.targetType = 201;
        request.subType = 1;
        // The useful pair is subType 1 with interactType 1; the useless pair differs only in
        // having interactType 2.
        request.interactType = 1;

        request.accountId = accountId;
        request.targetId = targetId;

        sendRequest(REQ_USEFUL, request, null, tag);
    }

    public void removeUseful(long targetId, int tag) {
        InteractRemoveRequest request = new InteractRemoveRequest();
        request.targetType = 201;
        request.subType = 1;
        request.interactType = 1;

        request.targetId = targetId;

        sendRequest(REQ_NOT_USEFUL, request, null, tag);
    }

    /**
     * Marks the answer as not useful: the "useful" target with interact type 2.
     */
    public void addUseless(long targetId, long accountId, int tag) {
        InteractAddRequest request = new InteractAddRequest();
        request.targetType = 201;
        request.subType = 1;
        request.interactType = 2;

        request.accountId = accountId;
        request.targetId = targetId;

        sendRequest(REQ_USELESS, request, null, tag);
    }

    public void removeUseless(long targetId, int tag) {
        InteractRemoveRequest request = new InteractRemoveRequest();
        request.targetType = 201;
        request.subType = 1;
        request.interactType = 2;

        request.targetId = targetId;

        sendRequest(REQ_NOT_USELESS, request, null, tag);
    }

    /**
     * A like is the useful mark.
     */
    public void praise(long targetId, long accountId, int tag) {
        // Goes out under REQ_USEFUL, so a listener sees a praise as a useful mark.
        addUseful(targetId, accountId, tag);
    }

    public void cancelPraise(long targetId, int tag) {
        removeUseful(targetId, tag);
    }

    public void destroy() {
        release();
    }

}
