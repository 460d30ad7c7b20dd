// Backend stand-in (the Need server is a host that cannot run here): the MTOP APIs behind the home
// screens: interact add/remove (a need's "want", an answer's "useful"/"useless" mark) and the
// mission tips data of the feed.
package needserver;

import com.google.gson.JsonObject;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Interact marks are kept in Store.likes as "kind:targetId:userId": kind "need" for a want
 * (interactType 3), "useful" (interactType 1) and "useless" (interactType 2) for an answer. A new
 * want or useful mark sends the owner of the need or answer a message.
 */
final class HomeMtopApis {
    static final String INTERACT_ADD = "mtop.cybertron.interact.interact.add";
    static final String INTERACT_REMOVE = "mtop.cybertron.interact.interact.remove";
    static final String MISSION_DATA = "mtop.mt.coreservice.getData";
    /** the data id of the feed's mission tips */
    static final long MISSION_TIPS = 13683L;

    private HomeMtopApis() {
    }

    static boolean serves(String api) {
        return INTERACT_ADD.equals(api) || INTERACT_REMOVE.equals(api) || MISSION_DATA.equals(api);
    }

    static MtopResponse handle(MtopRequest request) {
        String api = request.getApiName();
        Map<String, String> params = request.getDataParams();
        long userId = 0;
        try {
            userId = Long.parseLong(Mtop.instance(null).getUserId());
        } catch (RuntimeException e) {
            // no session
        }
        Store store = NeedServer.store();
        synchronized (store) {
            if (MISSION_DATA.equals(api)) {
                return MtopGateway.success(request, missionTips(store, number(params, "dataID"), userId));
            }
            if (userId <= 0) {
                return fail(request, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录");
            }
            long type = number(params, "interactType");
            String kind = type == 3 ? "need" : type == 1 ? "useful" : type == 2 ? "useless" : null;
            long targetId = number(params, "targetId");
            boolean exists = "need".equals(kind) ? store.needs.containsKey(targetId) : store.answers.containsKey(targetId);
            if (kind == null || !exists) {
                return fail(request, "FAIL_BIZ_TARGET_NOT_EXIST", "对象不存在");
            }
            String mark = kind + ":" + targetId + ":" + userId;
            boolean changed = INTERACT_ADD.equals(api) ? store.likes.add(mark) : store.likes.remove(mark);
            if (changed && INTERACT_ADD.equals(api) && !"useless".equals(kind)) {
                boolean want = "need".equals(kind);
                JsonObject target = want ? store.needs.get(targetId) : store.answers.get(targetId);
                NewMessageServiceHandler.post(store, Call.lng(target, "userId", 0), userId,
                        want ? NewMessageServiceHandler.WANT : NewMessageServiceHandler.USEFUL, want ? "也想要" : "赞了你",
                        want ? NewMessageServiceHandler.aboutNeed(target) : NewMessageServiceHandler.aboutAnswer(target));
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", changed);
            data.addProperty("count", store.likeCount(kind, targetId));
            return MtopGateway.success(request, data);
        }
    }

    /**
     * The tips invite a signed-in user who has answered nothing yet to answer others' needs: active
     * while the user has no answer and some need of another user waits for one.
     */
    private static JsonObject missionTips(Store store, long dataId, long userId) {
        JsonObject data = new JsonObject();
        if (dataId != MISSION_TIPS) {
            return data;
        }
        int waiting = 0;
        for (JsonObject need : store.needs.values()) {
            long needId = Call.lng(need, "needId", 0);
            if (Call.lng(need, "userId", 0) != userId && store.countBy(store.answers, "needId", needId) == 0) {
                waiting++;
            }
        }
        boolean active = userId > 0 && waiting > 0 && store.countBy(store.answers, "userId", userId) == 0;
        data.addProperty("title", waiting + " 个需求等你推荐");
        data.addProperty("des", "帮 Ta 们找到想要的");
        data.addProperty("subTitle", "去推荐");
        data.addProperty("hlighted", String.valueOf(waiting));
        data.addProperty("url", "need://need.app/taNeeds");
        data.addProperty("active", String.valueOf(active));
        return data;
    }

    private static long number(Map<String, String> params, String key) {
        try {
            return params == null ? 0 : Long.parseLong(String.valueOf(params.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static MtopResponse fail(MtopRequest request, String code, String msg) {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), code, msg);
        response.setResponseCode(200);
        return response;
    }
}
