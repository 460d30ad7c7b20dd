// Backend stand-in (the Need server is a host that cannot run here): the actions of the render and
// square services behind the home screens and the need detail (group "need": INeedRenderService,
// ISquareRenderService, ISquareOperateService, ITaskRenderService), plus the message count and the
// upgrade animation mark the home screens read.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads needs (NeedDTO JSON: needId, userId, desc, keyWords, pics, time) and answers (AnswerCardDTO
 * JSON: replyId, needId, userId, content, pics, time) back from the store, newest first, in pages of
 * PAGE_SIZE. Cursors are the last id sent (needs, answers) or a count (feed, square, task list).
 * A topic of the square is an interest tag of the catalogue: its items are the answers to needs
 * whose keywords name the tag.
 */
public class HomeServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = 10;

    private final NeedUserServiceHandler users;

    public HomeServiceHandler(Store store) {
        super(store);
        users = new NeedUserServiceHandler(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("renderTimeLineList", "renderDetail", "renderUserAnswerList",
                "renderUserPersonAnswerList", "renderUserFavoritAnswerList", "renderUserNeedList",
                "renderUserPersonNeedList", "renderNewSquare", "renderActivityTopic", "renderTaskPage",
                "renderNeedTimeLine", "renderTaskList", "addInterestRelation", "removeInterestRelation",
                "queryAllMsgCnt", "markShowAnimation"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        synchronized (store) {
            switch (call.action) {
                case "renderTimeLineList":
                    return timeline(call, req);
                case "renderDetail":
                    return detail(call, req);
                case "renderUserAnswerList":
                case "renderUserPersonAnswerList":
                case "renderUserFavoritAnswerList":
                    return userAnswers(call, req);
                case "renderUserNeedList":
                case "renderUserPersonNeedList":
                    return userNeeds(call, req);
                case "renderNewSquare":
                    return square(call, req);
                case "renderActivityTopic": {
                    JsonObject resp = NeedUserServiceHandler.response();
                    JsonObject interest = store.interestTags.get(Call.lng(req, "topicId", 0));
                    if (interest != null) {
                        resp.add("topic", topic(interest, Integer.MAX_VALUE));
                    }
                    return resp;
                }
                case "renderTaskPage":
                    return taskPage(call);
                case "renderNeedTimeLine":
                    return needTimeLine(call, req);
                case "renderTaskList":
                    return taskList(call, req);
                case "addInterestRelation":
                case "removeInterestRelation":
                    return interest(call, req);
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
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
            }
        }
    }

    // ---- records ----

    static long answerId(JsonObject a) {
        return Call.lng(a, "replyId", Call.lng(a, "answerId", Call.lng(a, "id", 0)));
    }

    private static List<JsonObject> newestFirst(java.util.Collection<JsonObject> records) {
        List<JsonObject> list = new ArrayList<JsonObject>(records);
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> answersOfNeed(long needId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : store.answers.values()) {
            if (Call.lng(a, "needId", -1) == needId) {
                list.add(a);
            }
        }
        return list;
    }

    /** The answers of the need that show a picture (a feed card shows an answer by its picture). */
    private List<JsonObject> pictureAnswersOfNeed(long needId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : answersOfNeed(needId)) {
            if (tiles(a).size() > 0) {
                list.add(a);
            }
        }
        return list;
    }

    private JsonObject owner(long userId, long viewer) {
        Store.User u = store.user(userId);
        return u == null ? null : users.userJson(u, viewer);
    }

    /** The need as NeedDTO JSON, with counts, the viewer's want and the owner filled from the store. */
    private JsonObject needJson(JsonObject need, long viewer) {
        JsonObject n = need.deepCopy();
        long needId = Call.lng(need, "needId", 0);
        n.addProperty("replyCount", answersOfNeed(needId).size());
        n.addProperty("needCount", store.likeCount("need", needId));
        n.addProperty("needed", store.likes.contains("need:" + needId + ":" + viewer));
        JsonObject owner = owner(Call.lng(need, "userId", 0), viewer);
        if (owner != null) {
            n.add("owner", owner);
        }
        if (!n.has("keyWords")) {
            n.add("keyWords", new JsonArray());
        }
        return n;
    }

    /** The answer as AnswerCardDTO JSON; its pictures carry the ids a tile is opened with. */
    private JsonObject card(JsonObject answer, long viewer) {
        JsonObject c = answer.deepCopy();
        long id = answerId(answer);
        c.addProperty("replyId", id);
        JsonObject need = store.needs.get(Call.lng(answer, "needId", 0));
        if (need != null) {
            c.addProperty("needUserId", Call.lng(need, "userId", 0));
            if (!c.has("needKeywords")) {
                c.add("needKeywords", need.has("keyWords") ? need.get("keyWords").deepCopy() : new JsonArray());
            }
        }
        c.addProperty("likeCount", store.likeCount("useful", id));
        c.addProperty("liked", store.likes.contains("useful:" + id + ":" + viewer));
        c.addProperty("unLikeCount", store.likeCount("useless", id));
        c.addProperty("unLiked", store.likes.contains("useless:" + id + ":" + viewer));
        c.addProperty("commentCount", store.countBy(store.comments, "answerId", id));
        JsonObject owner = owner(Call.lng(answer, "userId", 0), viewer);
        if (owner != null) {
            c.add("owner", owner);
        }
        JsonArray pics = tiles(answer);
        if (pics.size() > 0) {
            c.add("pics", pics);
        } else {
            c.remove("pics");
        }
        return c;
    }

    /**
     * The answer's pictures as AnswerTileDTO JSON; a picture's text (extendText) is its product's name, its url
     * opens the product it shows (or, with none, the answer).
     */
    private JsonArray tiles(JsonObject answer) {
        JsonArray tiles = new JsonArray();
        JsonElement pics = answer.get("pics");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement p : pics.getAsJsonArray()) {
                JsonObject t = p.isJsonObject() ? p.getAsJsonObject().deepCopy() : null;
                if (t != null) {
                    t.addProperty("path", Call.picturePath(t));
                }
                if (t != null && Call.str(t, "path") != null) {
                    t.addProperty("answerId", answerId(answer));
                    t.addProperty("needId", Call.lng(answer, "needId", 0));
                    t.addProperty("userId", Call.lng(answer, "userId", 0));
                    long bpuId = Call.lng(t, "bpuId", 0);
                    t.addProperty("url", store.items.containsKey(bpuId) // the product the picture shows, else the answer
                            ? "need://need.app/bpuDetail?bpuId=" + bpuId + "&picId=" + Call.lng(t, "picId", 0)
                                    + "&answerId=" + answerId(answer) + "&userId=" + Call.lng(answer, "userId", 0)
                            : "need://need.app/replyDetail?needId=" + Call.lng(answer, "needId", 0) + "&replyId=" + answerId(answer));
                    if (!t.has("content")) {
                        t.addProperty("content", Call.str(answer, "content"));
                    }
                    if (!t.has("extendText") && t.has("tagInfo") && t.get("tagInfo").isJsonObject()) {
                        t.addProperty("extendText", Call.str(t.getAsJsonObject("tagInfo"), "name"));
                    }
                    tiles.add(t);
                }
            }
        }
        return tiles;
    }

    private static <T> List<T> page(List<T> list, int from) {
        return list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(Math.max(from, 0) + PAGE_SIZE, list.size()));
    }

    /** Records after the one whose id field equals afterId (0 = from the first), one page. */
    private static List<JsonObject> pageAfter(List<JsonObject> list, String idField, long afterId) {
        int start = 0;
        if (afterId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (Call.lng(list.get(i), idField, 0) == afterId) {
                    start = i + 1;
                    break;
                }
            }
        }
        return page(list, start);
    }

    // ---- home feed ----

    /**
     * Needs answered with pictures, newest first (type 10 one answer, 11 more), those answers and
     * their authors; on the first page also one account to follow (type 4) and one interest tag
     * (type 8).
     */
    private JsonObject timeline(Call call, JsonObject req) {
        long viewer = call.userId;
        List<JsonObject> answered = new ArrayList<JsonObject>();
        for (JsonObject need : newestFirst(store.needs.values())) {
            if (!pictureAnswersOfNeed(Call.lng(need, "needId", 0)).isEmpty()) {
                answered.add(need);
            }
        }
        int offset = Call.integer(req, "recommendNeedOffset", 0);
        List<JsonObject> page = page(answered, offset);
        JsonArray feeds = new JsonArray();
        for (JsonObject need : page) {
            List<JsonObject> answers = newestFirst(pictureAnswersOfNeed(Call.lng(need, "needId", 0)));
            JsonArray replys = new JsonArray();
            JsonArray accounts = new JsonArray();
            for (JsonObject a : answers) {
                replys.add(card(a, viewer));
                JsonObject u = owner(Call.lng(a, "userId", 0), viewer);
                if (u != null) {
                    accounts.add(u);
                }
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("type", replys.size() > 1 ? 11 : 10);
            feed.addProperty("time", Call.lng(answers.get(0), "time", Call.lng(need, "time", 0)));
            feed.add("need", needJson(need, viewer));
            feed.add("replys", replys);
            feed.add("replyAccounts", accounts);
            feeds.add(feed);
        }
        if (Call.lng(req, "recommendTimeStamp", 0) == 0) { // the first page: later pages carry the stamp it gave
            JsonObject account = suggestedAccount(viewer);
            if (account != null) {
                feeds.add(account);
            }
            JsonObject tag = suggestedTag(viewer);
            if (tag != null) {
                feeds.add(tag);
            }
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feeds);
        resp.addProperty("recommendNeedOffset", offset + page.size());
        resp.addProperty("recommendNeedOffset2", Call.integer(req, "recommendNeedOffset2", 0));
        resp.addProperty("recommendUserOffset", Call.integer(req, "recommendUserOffset", 0));
        resp.addProperty("recommendTagOffset", Call.integer(req, "recommendTagOffset", 0));
        resp.addProperty("recommendTimeStamp", System.currentTimeMillis());
        return resp;
    }

    /** A user with answers whom the viewer does not follow, with the pictures of those answers. */
    private JsonObject suggestedAccount(long viewer) {
        for (Store.User u : store.users.values()) {
            if (u.id == viewer || store.follows(viewer, u.id)) {
                continue;
            }
            JsonArray pics = new JsonArray();
            for (JsonObject a : newestFirst(store.answers.values())) {
                if (Call.lng(a, "userId", 0) == u.id) {
                    pics.addAll(tiles(a));
                }
            }
            if (store.countBy(store.answers, "userId", u.id) > 0) {
                JsonObject feed = new JsonObject();
                feed.addProperty("type", 4);
                feed.add("suggestAccount", users.userJson(u, viewer));
                feed.add("suggestPics", pics);
                return feed;
            }
        }
        return null;
    }

    /** Answers to needs whose keywords name the tag, newest first (the feed's tag card and the tag page). */
    static List<JsonObject> answersOfTag(Store store, String tagName) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(store.answers.values())) {
            JsonObject need = store.needs.get(Call.lng(a, "needId", 0));
            if (need != null && namesTag(need, tagName)) {
                list.add(a);
            }
        }
        return list;
    }

    private static boolean namesTag(JsonObject need, String tagName) {
        JsonElement words = need.get("keyWords");
        if (tagName != null && words != null && words.isJsonArray()) {
            for (JsonElement w : words.getAsJsonArray()) {
                if (w.isJsonPrimitive() && w.getAsString().trim().toLowerCase(Locale.ROOT)
                        .equals(tagName.trim().toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    private int followersOfTag(long tagId) {
        int n = 0;
        for (Store.User u : store.users.values()) {
            if (u.interests.contains(tagId)) {
                n++;
            }
        }
        return n;
    }

    /** InterestDTO JSON of a catalogue tag as the viewer sees it. */
    private JsonObject interestJson(JsonObject interest, long viewer) {
        long tagId = Call.lng(interest, "tagId", 0);
        String name = Call.str(interest, "name");
        JsonObject tag = interest.deepCopy();
        Store.User me = viewer > 0 ? store.findUser(viewer) : null;
        tag.addProperty("followed", me != null && me.interests.contains(tagId));
        tag.addProperty("followCount", followersOfTag(tagId));
        int needs = 0;
        for (JsonObject need : store.needs.values()) {
            if (namesTag(need, name)) {
                needs++;
            }
        }
        tag.addProperty("needCount", needs);
        tag.addProperty("recommendCount", answersOfTag(store, name).size());
        return tag;
    }

    /** An interest tag the viewer does not follow that has answers, with their pictures. */
    private JsonObject suggestedTag(long viewer) {
        Store.User me = viewer > 0 ? store.findUser(viewer) : null;
        for (JsonObject interest : store.interestTags.values()) {
            long tagId = Call.lng(interest, "tagId", 0);
            List<JsonObject> answers = answersOfTag(store, Call.str(interest, "name"));
            if ((me != null && me.interests.contains(tagId)) || answers.isEmpty()) {
                continue;
            }
            JsonArray pics = new JsonArray();
            for (JsonObject a : answers) {
                pics.addAll(tiles(a));
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("type", 8);
            feed.add("tag", interestJson(interest, viewer));
            feed.add("suggestPics", pics);
            return feed;
        }
        return null;
    }

    // ---- need detail ----

    private JsonObject detail(Call call, JsonObject req) throws BizException {
        long needId = Call.lng(req, "needId", 0);
        JsonObject need = store.needs.get(needId);
        if (need == null) {
            throw BizException.biz("NEED_NOT_EXIST", "需求不存在");
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("needDetail", needJson(need, call.userId));
        JsonArray replies = new JsonArray();
        JsonArray users = new JsonArray();
        for (JsonObject a : newestFirst(answersOfNeed(needId))) {
            replies.add(card(a, call.userId));
            JsonObject u = owner(Call.lng(a, "userId", 0), call.userId);
            if (u != null) {
                users.add(u);
            }
        }
        resp.add("needReplies", replies);
        resp.add("relatedUsers", users);
        JsonArray tags = new JsonArray();
        for (JsonObject interest : store.interestTags.values()) {
            if (namesTag(need, Call.str(interest, "name"))) {
                tags.add(interestJson(interest, call.userId));
            }
        }
        resp.add("relatedTags", tags);
        resp.addProperty("offset", replies.size());
        return resp;
    }

    // ---- homepages ----

    /**
     * renderUserAnswerList / renderUserPersonAnswerList: the answers of the user (request userId,
     * else the caller); renderUserFavoritAnswerList: the answers the user marked useful. One feed
     * entry (type 10) per answer with its need; the cursor is the last answer id (actionId).
     */
    private JsonObject userAnswers(Call call, JsonObject req) throws BizException {
        long userId = Call.lng(req, "userId", 0);
        if (userId <= 0) {
            userId = call.requireLogin();
        }
        boolean favourites = "renderUserFavoritAnswerList".equals(call.action);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(store.answers.values())) {
            boolean listed = favourites ? store.likes.contains("useful:" + answerId(a) + ":" + userId)
                    : Call.lng(a, "userId", 0) == userId;
            if (listed) {
                JsonObject row = a.deepCopy();
                row.addProperty("replyId", answerId(a));
                list.add(row);
            }
        }
        List<JsonObject> page = pageAfter(list, "replyId", Call.lng(req, "actionId", 0));
        JsonArray feeds = new JsonArray();
        for (JsonObject a : page) {
            JsonObject need = store.needs.get(Call.lng(a, "needId", 0));
            JsonObject feed = new JsonObject();
            feed.addProperty("type", 10);
            feed.addProperty("time", Call.lng(a, "time", 0));
            if (need != null) {
                feed.add("need", needJson(need, call.userId));
            }
            JsonArray replys = new JsonArray();
            replys.add(card(store.answers.containsKey(answerId(a)) ? store.answers.get(answerId(a)) : a, call.userId));
            feed.add("replys", replys);
            feeds.add(feed);
        }
        long last = page.isEmpty() ? Call.lng(req, "actionId", 0) : Call.lng(page.get(page.size() - 1), "replyId", 0);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feeds);
        resp.addProperty("actionId", last);
        resp.addProperty("actionTimeStamp", last);
        resp.addProperty("timeStamp", last);
        resp.addProperty("needId", page.isEmpty() ? 0 : Call.lng(page.get(page.size() - 1), "needId", 0));
        return resp;
    }

    /**
     * The needs of the user (request userId, else the caller), with those the user wants on the own
     * list (renderUserNeedList), newest first; the cursor is the last
     * need id, sent back as needId (own list) and timeStamp (another user's list).
     */
    private JsonObject userNeeds(Call call, JsonObject req) throws BizException {
        long userId = Call.lng(req, "userId", 0);
        if (userId <= 0) {
            userId = call.requireLogin();
        }
        boolean own = "renderUserNeedList".equals(call.action);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : newestFirst(store.needs.values())) {
            if (Call.lng(need, "userId", 0) == userId && (own || !Call.bool(need, "hidden")) || own && store.likes.contains("need:" + Call.lng(need, "needId", 0) + ":" + userId)) {
                list.add(need);
            }
        }
        long cursor = own ? Call.lng(req, "needId", 0) : Call.lng(req, "timeStamp", 0);
        List<JsonObject> page = pageAfter(list, "needId", cursor);
        JsonArray feeds = new JsonArray();
        for (JsonObject need : page) {
            JsonObject feed = new JsonObject();
            feed.addProperty("type", 10);
            feed.addProperty("time", Call.lng(need, "time", 0));
            feed.add("need", needJson(need, call.userId));
            feeds.add(feed);
        }
        long last = page.isEmpty() ? cursor : Call.lng(page.get(page.size() - 1), "needId", 0);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feeds);
        resp.addProperty("needId", last);
        resp.addProperty("timeStamp", last);
        resp.addProperty("actionId", last);
        resp.addProperty("actionTimeStamp", last);
        return resp;
    }

    // ---- goods square ----

    /** ActivityTopicDTO JSON of an interest tag: its answers' pictures, at most max of them. */
    private JsonObject topic(JsonObject interest, int max) {
        JsonArray items = new JsonArray();
        for (JsonObject a : answersOfTag(store, Call.str(interest, "name"))) {
            for (JsonElement t : tiles(a)) {
                if (items.size() < max) {
                    items.add(t);
                }
            }
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topicId", Call.lng(interest, "tagId", 0));
        topic.addProperty("title", Call.str(interest, "name"));
        topic.addProperty("subtitle", Call.str(interest, "name"));
        topic.addProperty("path", items.size() > 0 ? Call.str(items.get(0).getAsJsonObject(), "path") : null);
        topic.add("items", items);
        return topic;
    }

    /** First page: the topics that have items; every page: recent answers with pictures. */
    private JsonObject square(Call call, JsonObject req) {
        int offset = Call.integer(req, "offset", 0);
        JsonArray topics = new JsonArray();
        if (offset == 0) {
            for (JsonObject interest : store.interestTags.values()) {
                JsonObject topic = topic(interest, PAGE_SIZE);
                if (topic.getAsJsonArray("items").size() > 0) {
                    topics.add(topic);
                }
            }
        }
        List<JsonObject> answers = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(store.answers.values())) {
            if (tiles(a).size() > 0) {
                answers.add(a);
            }
        }
        JsonArray items = new JsonArray();
        List<JsonObject> page = page(answers, offset);
        for (JsonObject a : page) {
            items.add(card(a, call.userId));
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("banners", new JsonArray());
        resp.add("topics", topics);
        resp.add("recommendItems", items);
        resp.addProperty("offset", offset + page.size());
        resp.addProperty("prefixUrl", "");
        return resp;
    }

    private JsonObject interest(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        long tagId = Call.lng(req, "tagId", 0);
        if (tagId <= 0) {
            throw BizException.biz("TAG_NOT_EXIST", "标签不存在");
        }
        Store.User user = store.user(me);
        if ("addInterestRelation".equals(call.action)) {
            user.interests.add(tagId);
        } else {
            user.interests.remove(tagId);
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.addProperty("itemId", tagId);
        return resp;
    }

    // ---- others' needs (tasks) ----

    /** Others' needs that nobody has answered yet: the tasks a user can help with. */
    private List<JsonObject> tasks(long viewer) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : newestFirst(store.needs.values())) {
            if (Call.lng(need, "userId", 0) != viewer && answersOfNeed(Call.lng(need, "needId", 0)).isEmpty()) {
                list.add(need);
            }
        }
        return list;
    }

    private JsonArray feedsOf(List<JsonObject> needs, long viewer) {
        JsonArray feeds = new JsonArray();
        for (JsonObject need : needs) {
            JsonObject feed = new JsonObject();
            feed.addProperty("time", Call.lng(need, "time", 0));
            feed.add("need", needJson(need, viewer));
            List<JsonObject> answers = answersOfNeed(Call.lng(need, "needId", 0));
            if (!answers.isEmpty()) {
                feed.add("reply", card(answers.get(answers.size() - 1), viewer));
            }
            feeds.add(feed);
        }
        return feeds;
    }

    private JsonObject taskPage(Call call) {
        List<JsonObject> tasks = tasks(call.userId);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("banners", new JsonArray());
        resp.add("feeds", feedsOf(tasks.subList(0, Math.min(2, tasks.size())), call.userId));
        resp.addProperty("taskCount", tasks.size());
        return resp;
    }

    /** type 0 help (others' unanswered needs), 1 recommend (answered needs), 2 no reply (all unanswered). */
    private JsonObject needTimeLine(Call call, JsonObject req) {
        int type = Call.integer(req, "type", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject need : newestFirst(store.needs.values())) {
            boolean answered = !answersOfNeed(Call.lng(need, "needId", 0)).isEmpty();
            if (type == 0 ? (!answered && Call.lng(need, "userId", 0) != call.userId)
                    : type == 1 ? answered : !answered) {
                list.add(need);
            }
        }
        List<JsonObject> page = pageAfter(list, "needId", Call.lng(req, "needId", 0));
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feedsOf(page, call.userId));
        resp.addProperty("timeLineId", page.isEmpty() ? Call.lng(req, "needId", 0)
                : Call.lng(page.get(page.size() - 1), "needId", 0));
        resp.addProperty("timestamp", System.currentTimeMillis());
        return resp;
    }

    private JsonObject taskList(Call call, JsonObject req) {
        // The client starts at offset 1.
        int offset = Math.max(0, Call.integer(req, "offset", 1) - 1);
        List<JsonObject> tasks = tasks(call.userId);
        List<JsonObject> page = page(tasks, offset);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("feeds", feedsOf(page, call.userId));
        resp.addProperty("offset", offset + page.size() + 1);
        resp.addProperty("taskCount", tasks.size());
        return resp;
    }
}
