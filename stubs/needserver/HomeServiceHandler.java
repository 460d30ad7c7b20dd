// Backend stand-in (the Need server is a host that cannot run here): the actions behind the home
// screens (group "need": feed timeline, goods square, ta-wants tasks, user need lists, message
// count, interest follow, upgrade animation mark).
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads needs (NeedDTO JSON: needId, userId, desc, keyWords, pics, ...) and answers (JSON with
 * needId, userId) back from the store, newest first, in pages of PAGE_SIZE. Cursors are the last
 * needId sent (timeline) or an offset (square, task list).
 */
public class HomeServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = 10;

    public HomeServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("renderTimeLineList", "renderNewSquare", "renderActivityTopic",
                "renderTaskPage", "renderNeedTimeLine", "renderTaskList", "renderUserNeedList",
                "renderUserPersonNeedList", "queryAllMsgCnt", "markShowAnimation", "addInterestRelation",
                "removeInterestRelation"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        synchronized (store) {
            switch (call.action) {
                case "renderTimeLineList":
                    return timeline(req);
                case "renderNewSquare":
                    return square(req);
                case "renderActivityTopic": {
                    JsonObject resp = NeedUserServiceHandler.response();
                    JsonObject topic = new JsonObject();
                    topic.addProperty("topicId", Call.lng(req, "topicId", 0));
                    topic.add("items", new JsonArray());
                    resp.add("topic", topic);
                    return resp;
                }
                case "renderTaskPage":
                    return taskPage(call);
                case "renderNeedTimeLine":
                    return needTimeLine(call, req);
                case "renderTaskList":
                    return taskList(call, req);
                case "renderUserNeedList":
                case "renderUserPersonNeedList":
                    return userNeeds(call, req);
                case "queryAllMsgCnt": {
                    long me = call.requireLogin();
                    long n = 0;
                    for (JsonObject m : store.messages.values()) {
                        if (Call.lng(m, "receiverId", 0) == me && !Call.bool(m, "read")) {
                            n++;
                        }
                    }
                    JsonObject resp = NeedUserServiceHandler.response();
                    resp.addProperty("wholeCnt", n);
                    resp.addProperty("maxLimit", 99);
                    return resp;
                }
                case "markShowAnimation":
                    call.requireLogin();
                    return NeedUserServiceHandler.response();
                case "addInterestRelation":
                case "removeInterestRelation": {
                    long me = call.requireLogin();
                    long tagId = Call.lng(req, "tagId", 0);
                    Store.User user = store.user(me);
                    boolean changed = "addInterestRelation".equals(call.action)
                            ? user.interests.add(tagId) : user.interests.remove(tagId);
                    JsonObject resp = NeedUserServiceHandler.response();
                    resp.addProperty("success", changed || tagId != 0);
                    return resp;
                }
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "unknown action " + call.action);
            }
        }
    }

    /** Needs newest first. */
    private List<JsonObject> needsNewestFirst() {
        List<JsonObject> list = new ArrayList<JsonObject>(store.needs.values());
        Collections.reverse(list);
        return list;
    }

    private int replyCount(long needId) {
        return store.countBy(store.answers, "needId", needId);
    }

    /** The need as NeedDTO JSON, with counts and owner filled from the store. */
    private JsonObject needJson(JsonObject need) {
        JsonObject n = need.deepCopy();
        long needId = Call.lng(need, "needId", 0);
        n.addProperty("replyCount", replyCount(needId));
        n.addProperty("needCount", store.likeCount("need", needId));
        Store.User owner = store.findUser(Call.lng(need, "userId", 0));
        if (owner != null && !n.has("owner")) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", owner.id);
            o.addProperty("userNick", owner.nick);
            o.addProperty("userIcon", owner.icon);
            n.add("owner", o);
        }
        if (!n.has("keyWords")) {
            n.add("keyWords", new JsonArray());
        }
        return n;
    }

    private JsonArray answersOf(long needId) {
        JsonArray replys = new JsonArray();
        for (JsonObject a : store.answers.values()) {
            if (Call.lng(a, "needId", -1) == needId) {
                JsonObject r = a.deepCopy();
                r.addProperty("likeCount", store.likeCount("useful", Call.lng(a, "answerId", Call.lng(a, "id", 0))));
                replys.add(r);
            }
        }
        return replys;
    }

    /** Needs after the cursor needId (0 = from the newest), one page. */
    private List<JsonObject> page(List<JsonObject> needs, long afterNeedId) {
        int start = 0;
        if (afterNeedId > 0) {
            for (int i = 0; i < needs.size(); i++) {
                if (Call.lng(needs.get(i), "needId", 0) == afterNeedId) {
                    start = i + 1;
                    break;
                }
            }
        }
        return needs.subList(Math.min(start, needs.size()), Math.min(start + PAGE_SIZE, needs.size()));
    }

    private JsonObject timeline(JsonObject req) {
        List<JsonObject> page = page(needsNewestFirst(), Call.lng(req, "recommendNeedOffset", 0));
        JsonArray feeds = new JsonArray();
        long last = Call.lng(req, "recommendNeedOffset", 0);
        for (JsonObject need : page) {
            long needId = Call.lng(need, "needId", 0);
            JsonArray replys = answersOf(needId);
            JsonObject feed = new JsonObject();
            feed.addProperty("type", replys.size() > 1 ? 11 : 10);
            feed.addProperty("time", Call.lng(need, "created", 0));
            feed.add("need", needJson(need));
            feed.add("replys", replys);
            feeds.add(feed);
            last = needId;
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feeds);
        resp.addProperty("recommendNeedOffset", last);
        resp.addProperty("recommendNeedOffset2", Call.lng(req, "recommendNeedOffset2", 0));
        resp.addProperty("recommendUserOffset", Call.lng(req, "recommendUserOffset", 0));
        resp.addProperty("recommendTagOffset", Call.lng(req, "recommendTagOffset", 0));
        resp.addProperty("recommendTimeStamp", System.currentTimeMillis());
        return resp;
    }

    private JsonObject square(JsonObject req) {
        int offset = Call.integer(req, "offset", 0);
        List<JsonObject> answers = new ArrayList<JsonObject>(store.answers.values());
        Collections.reverse(answers);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(offset + PAGE_SIZE, answers.size()); i++) {
            JsonObject a = answers.get(i).deepCopy();
            a.addProperty("likeCount", store.likeCount("useful", Call.lng(a, "answerId", Call.lng(a, "id", 0))));
            items.add(a);
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("banners", new JsonArray());
        resp.add("topics", new JsonArray());
        resp.add("recommendItems", items);
        resp.addProperty("offset", offset + items.size());
        resp.addProperty("prefixUrl", "");
        return resp;
    }

    /** Others' needs that nobody has answered yet: the tasks a signed-in user can help with. */
    private List<JsonObject> tasks(long viewer) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : needsNewestFirst()) {
            if (Call.lng(need, "userId", 0) != viewer && replyCount(Call.lng(need, "needId", 0)) == 0) {
                list.add(need);
            }
        }
        return list;
    }

    private JsonArray feedsOf(List<JsonObject> needs) {
        JsonArray feeds = new JsonArray();
        for (JsonObject need : needs) {
            JsonObject feed = new JsonObject();
            feed.add("need", needJson(need));
            feeds.add(feed);
        }
        return feeds;
    }

    private JsonObject taskPage(Call call) {
        List<JsonObject> tasks = tasks(call.userId);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("banners", new JsonArray());
        resp.add("feeds", feedsOf(tasks.subList(0, Math.min(2, tasks.size()))));
        resp.addProperty("taskCount", tasks.size());
        return resp;
    }

    /** type 0 help (tasks), 1 recommend (answered needs), 2 no reply (all unanswered needs). */
    private JsonObject needTimeLine(Call call, JsonObject req) {
        int type = Call.integer(req, "type", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : needsNewestFirst()) {
            boolean answered = replyCount(Call.lng(need, "needId", 0)) > 0;
            if (type == 0 ? (!answered && Call.lng(need, "userId", 0) != call.userId)
                    : type == 1 ? answered : !answered) {
                list.add(need);
            }
        }
        List<JsonObject> page = page(list, Call.lng(req, "needId", 0));
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feedsOf(page));
        resp.addProperty("timeLineId", page.isEmpty() ? Call.lng(req, "needId", 0)
                : Call.lng(page.get(page.size() - 1), "needId", 0));
        resp.addProperty("timestamp", System.currentTimeMillis());
        return resp;
    }

    private JsonObject taskList(Call call, JsonObject req) {
        // The client starts at offset 1.
        int offset = Math.max(0, Call.integer(req, "offset", 1) - 1);
        List<JsonObject> tasks = tasks(call.userId);
        List<JsonObject> page = tasks.subList(Math.min(offset, tasks.size()), Math.min(offset + PAGE_SIZE, tasks.size()));
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feedsOf(page));
        resp.addProperty("offset", offset + page.size() + 1);
        resp.addProperty("taskCount", tasks.size());
        return resp;
    }

    private JsonObject userNeeds(Call call, JsonObject req) {
        long userId = Call.lng(req, "userId", call.userId);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : needsNewestFirst()) {
            if (Call.lng(need, "userId", 0) == userId) {
                list.add(need);
            }
        }
        List<JsonObject> page = page(list, Call.lng(req, "needId", 0));
        JsonArray feeds = new JsonArray();
        for (JsonObject need : page) {
            JsonObject feed = new JsonObject();
            feed.add("need", needJson(need));
            feeds.add(feed);
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feeds);
        resp.addProperty("needId", page.isEmpty() ? 0 : Call.lng(page.get(page.size() - 1), "needId", 0));
        resp.addProperty("timeStamp", System.currentTimeMillis());
        return resp;
    }
}
