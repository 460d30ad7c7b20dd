/*
 * Sends one feedback text to the server. submitFeedback wraps the text in a FeedbackRequest and
 * passes it to the inherited sendRequest under REQ_I_FEEDBACK, with the listener handed to
 * RemoteRequest.
 */
package com.taobao.android.need.basic.business.feedback;

import com.taobao.android.need.basic.network.RemoteRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class FeedbackApi extends RemoteRequest {

    public static final int REQ_I_FEEDBACK = 0;

    public FeedbackApi(IRemoteBaseListener listener) {
        super(listener);
    }

    public void submitFeedback(String feedback) {
        FeedbackRequest request = new FeedbackRequest();
        request.feedback = feedback;

        sendRequest(REQ_I_FEEDBACK, request, null);
    }

}
