// Backend stand-in (the Need server is a host that cannot run here): the actions behind posting a
// need and its detail page (group "need": INeedPublishService, INeedOperateService,
// INeedMessageService), and the tag page's GraphQL query.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Needs are kept as NeedDTO JSON (needId, userId, desc, keyWords, keyWordsJson, pics, hidden,
 * time). An invitation is a message (bizType "invite") to each invited user. The check
 * station's answer check (checkAnswerPublish, an INeedUserService action that only the station
 * calls) refuses the need's owner.
 */
public class NeedDetailServiceHandler extends ServiceHandler {

    public NeedDetailServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("publishNeedDetail", "removeNeedDetail", "inviteAnswer",
                "checkAnswerPublish"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        synchronized (store) {
            switch (call.action) {
                case "publishNeedDetail":
                    return publish(call.requireLogin(), req);
                case "removeNeedDetail":
                    return remove(call.requireLogin(), req);
                case "inviteAnswer":
                    return invite(call.requireLogin(), req);
                case "checkAnswerPublish":
                    return checkAnswer(call.requireLogin(), req);
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
            }
        }
    }

    /** Adds a need (or rewrites the caller's own need when needId is given); answers its id. */
    private JsonObject publish(long me, JsonObject req) throws BizException {
        JsonArray keywordsJson = Call.jsonArray(Call.str(req, "keywords"));
        JsonArray names = new JsonArray();
        for (JsonElement k : keywordsJson) {
            if (k.isJsonObject() && Call.str(k.getAsJsonObject(), "name") != null
                    && Call.str(k.getAsJsonObject(), "name").trim().length() > 0) {
                names.add(Call.str(k.getAsJsonObject(), "name").trim());
            }
        }
        if (names.size() == 0) {
            throw BizException.biz("EMPTY_KEYWORDS", "请填写想要的东西");
        }
        long needId = Call.lng(req, "needId", 0);
        JsonObject need;
        if (needId > 0) {
            need = store.needs.get(needId);
            if (need == null || Call.lng(need, "userId", 0) != me) {
                throw BizException.biz("NO_SUCH_NEED", "需求不存在");
            }
        } else {
            needId = store.nextId();
            need = new JsonObject();
            need.addProperty("needId", needId);
            need.addProperty("userId", me);
            need.addProperty("time", System.currentTimeMillis());
            store.needs.put(needId, need);
        }
        store.user(me);
        need.add("keyWords", names);
        need.add("keyWordsJson", keywordsJson);
        need.addProperty("desc", Call.str(req, "description"));
        need.addProperty("hidden", Call.bool(req, "hidden"));
        JsonArray pics = new JsonArray();
        for (JsonElement p : Call.jsonArray(Call.str(req, "refPics"))) {
            if (p.isJsonObject() && Call.str(p.getAsJsonObject(), "path") != null) {
                JsonObject pic = new JsonObject();
                pic.addProperty("path", Call.str(p.getAsJsonObject(), "path"));
                pics.add(pic);
            }
        }
        need.add("pics", pics);
        JsonObject resp = new JsonObject();
        resp.addProperty("needId", needId);
        resp.add("needDTO", need.deepCopy());
        return resp;
    }

    /** Deletes the caller's own need with its answers. */
    private JsonObject remove(long me, JsonObject req) {
        long needId = Call.lng(req, "needId", 0);
        JsonObject need = store.needs.get(needId);
        JsonObject resp = NeedUserServiceHandler.response();
        if (need == null) {
            resp.addProperty("success", false);
            resp.addProperty("errorCode", "NO_SUCH_NEED");
            resp.addProperty("resultMessage", "需求不存在");
            return resp;
        }
        if (Call.lng(need, "userId", 0) != me) {
            resp.addProperty("success", false);
            resp.addProperty("errorCode", "NOT_OWNER");
            resp.addProperty("resultMessage", "只能删除自己的需求");
            return resp;
        }
        store.needs.remove(needId);
        for (Iterator<JsonObject> it = store.answers.values().iterator(); it.hasNext(); ) {
            if (Call.lng(it.next(), "needId", -1) == needId) {
                it.remove();
            }
        }
        return resp;
    }

    /**
     * Invites users to answer a need: the ids in answerUsers ("1;2"), and the users interested in
     * the domains of userTags ("pid_vid;", pid being an interest tag id). Answers whether anyone
     * was invited.
     */
    private Boolean invite(long me, JsonObject req) throws BizException {
        long needId = Call.lng(req, "needId", 0);
        if (!store.needs.containsKey(needId)) {
            throw BizException.biz("NO_SUCH_NEED", "需求不存在");
        }
        Set<Long> invited = new HashSet<Long>();
        for (String id : split(Call.str(req, "answerUsers"))) {
            try {
                long userId = Long.parseLong(id);
                if (userId > 0 && userId != me) {
                    invited.add(userId);
                }
            } catch (NumberFormatException e) {
                // not a user id
            }
        }
        for (String domain : split(Call.str(req, "userTags"))) {
            long tagId;
            try {
                tagId = Long.parseLong(domain.split("_")[0]);
            } catch (NumberFormatException e) {
                continue;
            }
            for (Store.User u : store.users.values()) {
                if (u.id != me && u.interests.contains(tagId)) {
                    invited.add(u.id);
                }
            }
        }
        for (long userId : invited) {
            long msgId = store.nextId();
            JsonObject m = new JsonObject();
            m.addProperty("msgId", msgId);
            m.addProperty("bizType", "invite");
            m.addProperty("senderId", me);
            m.addProperty("receiverId", userId);
            m.addProperty("needId", needId);
            m.addProperty("msgTitle", Call.str(NewMessageServiceHandler.aboutNeed(store.needs.get(needId)), "msgTitle"));
            m.addProperty("msgContent", Call.str(store.needs.get(needId), "desc"));
            m.addProperty("read", false);
            m.addProperty("time", System.currentTimeMillis());
            store.messages.put(msgId, m);
        }
        return !invited.isEmpty();
    }

    /**
     * The check station's answer check: anyone signed in may answer a need except its owner, who
     * is sent back to the need's page.
     */
    private JsonObject checkAnswer(long me, JsonObject req) {
        long needId = Call.lng(req, "needId", 0);
        JsonObject need = store.needs.get(needId);
        JsonObject resp = NeedUserServiceHandler.response();
        boolean own = need != null && Call.lng(need, "userId", 0) == me;
        resp.addProperty("canPublish", !own);
        if (own) {
            resp.addProperty("resultMessage", "不能回答自己的需求");
            resp.addProperty("leftButtonText", "看看回答");
            resp.addProperty("leftButtonClickUrl", "need://need.app/detail?needId=" + needId + "&userId=" + me);
        }
        return resp;
    }

    private static List<String> split(String s) {
        List<String> parts = new ArrayList<String>();
        if (s != null) {
            for (String p : s.split(";")) {
                if (p.trim().length() > 0) {
                    parts.add(p.trim());
                }
            }
        }
        return parts;
    }


    /**
     * GraphQL query_new_tag: a tag's detail with its follow counts, and one page of the answers
     * recommended under it (as on the feed's tag card: answers to needs whose keywords name the tag),
     * pinned answers first.
     */
    static JsonObject tagPage(Store store, JsonObject vars, long userId) throws BizException {
        long tagId = Call.lng(vars, "tagIdParam", 0);
        JsonObject tag = store.interestTags.get(tagId);
        if (tag == null) {
            tag = store.tags.get(tagId);
        }
        if (tag == null) {
            throw BizException.biz("NO_SUCH_TAG", "标签不存在");
        }
        synchronized (store) {
            List<JsonObject> answers = HomeServiceHandler.answersOfTag(store, Call.str(tag, "name"));
            String top = Call.str(vars, "topAnswerIdsParam");
            if (top != null) {
                long pinned = Call.lng(vars, "offsetParam", 0) == 0 ? parseFirst(top) : 0;
                for (int i = 0; i < answers.size(); i++) {
                    if (answerId(answers.get(i)) == pinned) {
                        answers.add(0, answers.remove(i));
                        break;
                    }
                }
            }
            int followers = 0;
            for (Store.User u : store.users.values()) {
                if (u.interests.contains(tagId)) {
                    followers++;
                }
            }
            Store.User me = userId > 0 ? store.findUser(userId) : null;
            JsonObject detail = new JsonObject();
            detail.addProperty("tagId", tagId);
            detail.addProperty("name", Call.str(tag, "name"));
            detail.addProperty("text", Call.str(tag, "text"));
            detail.addProperty("pic", Call.str(tag, "pic"));
            detail.addProperty("followed", me != null && me.interests.contains(tagId));
            detail.addProperty("followCount", followers);
            detail.addProperty("recommendCount", answers.size());

            int offset = Math.max(0, Call.integer(vars, "offsetParam", 0));
            JsonArray feed = new JsonArray();
            for (int i = offset; i < answers.size() && i < offset + GraphQlGate.PAGE_SIZE; i++) {
                feed.add(feedItem(store, answers.get(i), userId));
            }
            int next = Math.min(answers.size(), offset + GraphQlGate.PAGE_SIZE);
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("usedId", "");
            data.addProperty("offset", next);
            data.addProperty("hasMore", next < answers.size());
            data.addProperty("total", answers.size());
            data.add("tagDetail", detail);
            data.add("answerFeedList", feed);
            return data;
        }
    }

    private static long parseFirst(String ids) {
        try {
            return Long.parseLong(ids.split(":")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long answerId(JsonObject a) {
        return Call.lng(a, "answerId", Call.lng(a, "replyId", Call.lng(a, "id", 0)));
    }

    private static JsonObject feedItem(Store store, JsonObject a, long userId) {
        long answerId = answerId(a);
        long authorId = Call.lng(a, "userId", 0);
        Store.User author = store.findUser(authorId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", authorId);
        user.addProperty("userName", author == null ? null : author.nick);
        user.addProperty("userIcon", author == null ? null : author.icon);

        JsonArray pics = new JsonArray();
        JsonObject brand = new JsonObject();
        JsonElement tiles = a.get("pics");
        if (tiles != null && tiles.isJsonArray()) {
            for (JsonElement t : tiles.getAsJsonArray()) {
                if (!t.isJsonObject()) {
                    continue;
                }
                JsonObject tile = t.getAsJsonObject();
                JsonObject pic = new JsonObject();
                pic.addProperty("path", Call.picturePath(tile));
                pic.addProperty("width", Call.integer(tile, "width", 0));
                pic.addProperty("height", Call.integer(tile, "height", 0));
                pics.add(pic);
                JsonElement info = tile.get("tagInfo");
                if (brand.size() == 0 && info != null && info.isJsonObject()) {
                    brand.addProperty("name", Call.str(info.getAsJsonObject(), "brand"));
                    brand.addProperty("location", Call.str(info.getAsJsonObject(), "location"));
                    brand.addProperty("locationPic", Call.str(info.getAsJsonObject(), "locationPic"));
                }
            }
        }
        JsonObject card = new JsonObject();
        card.add("pics", pics);
        card.addProperty("isLiked", userId > 0 && store.likes.contains("useful:" + answerId + ":" + userId));
        card.addProperty("replyId", answerId);
        card.addProperty("needId", Call.lng(a, "needId", 0));
        card.addProperty("content", Call.str(a, "content"));

        JsonObject item = new JsonObject();
        item.add("userDetail", user);
        item.addProperty("favoritCount", store.likeCount("useful", answerId));
        item.add("brandDetail", brand);
        item.add("answerCardDetail", card);
        return item;
    }
}
