// Backend stand-in (the Need server is a host that cannot run here): the MTOP feedback API
// (mtop.need.user.submitFeedback, v1.0) of the settings screen.
package needserver;

import com.google.gson.JsonObject;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** Keeps the signed-in user's feedback text in the store; blank text or no session is refused. */
final class FeedbackHandler {
    static final String API = "mtop.need.user.submitFeedback";

    private FeedbackHandler() {
    }

    static MtopResponse handle(MtopRequest request) {
        long userId = 0;
        try {
            userId = Long.parseLong(Mtop.instance(null).getUserId());
        } catch (RuntimeException e) {
            // no session
        }
        Map<String, String> params = request.getDataParams();
        String text = params == null ? null : params.get("feedback");
        if (userId <= 0 || text == null || text.trim().isEmpty()) {
            MtopResponse response = new MtopResponse(API, request.getVersion(),
                    userId <= 0 ? "FAIL_SYS_SESSION_EXPIRED" : "FAIL_BIZ_EMPTY_FEEDBACK",
                    userId <= 0 ? "登录已过期，请重新登录" : "反馈内容不能为空");
            response.setResponseCode(200);
            return response;
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("userId", userId);
        feedback.addProperty("feedback", text);
        feedback.addProperty("time", System.currentTimeMillis());
        Store store = NeedServer.store();
        synchronized (store) {
            store.feedbacks.add(feedback);
        }
        return MtopGateway.success(request, new JsonObject());
    }
}
