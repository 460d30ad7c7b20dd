// Backend stand-in (the Need server is a host that cannot run here): the message centre actions
// (INeedNewMessageService, group "need"): message groups, a group's messages, marking them read,
// the yellow banner and the push settings.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A message in Store.messages is JSON with msgId, receiverId, senderId, bizType (number or name),
 * subType, time, msgContent, msgTitle, msgPic, actionUrl, read, and optionally needId (sent back
 * as relateNeed) or relate* objects sent back as they are. Actions that cause a message add it with post().
 * (queryAllMsgCnt is answered by HomeServiceHandler, counting the unread ones.)
 */
public class NewMessageServiceHandler extends ServiceHandler {

    // bizType values of the app's message types
    public static final int ANSWER = 0;
    public static final int WANT = 1;
    public static final int COMMENT = 2;
    public static final int USEFUL = 3;
    public static final int INVITE = 4;
    public static final int FOLLOW = 5;
    public static final int SAY = 6;
    public static final int OFFER = 8;
    public static final int BEG = 9;
    public static final int TOPIC = 10;

    static final int PAGE_SIZE = 10;

    private static final Map<Integer, String> TITLES = new LinkedHashMap<Integer, String>();

    static {
        TITLES.put(ANSWER, "推荐");
        TITLES.put(WANT, "也想要");
        TITLES.put(COMMENT, "评论");
        TITLES.put(USEFUL, "赞");
        TITLES.put(INVITE, "邀请");
        TITLES.put(FOLLOW, "粉丝");
        TITLES.put(SAY, "要要君");
        TITLES.put(OFFER, "收到报价");
        TITLES.put(BEG, "等你报价");
        TITLES.put(TOPIC, "活动");
    }

    private static final String[] NAMES = {"answer", "want", "comment", "useful", "invite", "follow", "say", "", "offer", "beg", "topic"};

    /** The message's bizType: the number, or its name ("invite", "comment", ...). */
    static int bizType(JsonObject m) {
        JsonElement e = m.get("bizType");
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            int i = Arrays.asList(NAMES).indexOf(e.getAsString().toLowerCase(java.util.Locale.ROOT));
            return i < 0 || NAMES[i].isEmpty() ? -1 : i;
        }
        return Call.integer(m, "bizType", -1);
    }

    public NewMessageServiceHandler(Store store) {
        super(store);
    }

    /**
     * Adds a message for receiver from sender (nothing when they are the same user); extra fields
     * (msgTitle, msgPic, actionUrl, needId, relate*) are copied in. Returns the message or null.
     */
    public static JsonObject post(Store store, long receiverId, long senderId, int bizType, String content,
                                  JsonObject extra) {
        synchronized (store) {
            if (receiverId <= 0 || receiverId == senderId) {
                return null;
            }
            long time = System.currentTimeMillis();
            for (JsonObject m : store.messages.values()) {
                time = Math.max(time, Call.lng(m, "time", 0) + 1);
            }
            long id = store.nextId();
            JsonObject m = new JsonObject();
            if (extra != null) {
                for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                    m.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            m.addProperty("msgId", id);
            m.addProperty("receiverId", receiverId);
            m.addProperty("senderId", senderId);
            m.addProperty("bizType", bizType);
            if (!m.has("subType")) {
                m.addProperty("subType", 0);
            }
            m.addProperty("time", time);
            m.addProperty("msgContent", content);
            m.addProperty("read", false);
            store.messages.put(id, m);
            return m;
        }
    }

    /** The fields of a message about a need: the need, and the words it names as the title. */
    static JsonObject aboutNeed(JsonObject need) {
        JsonObject extra = new JsonObject();
        extra.addProperty("needId", Call.lng(need, "needId", 0));
        List<String> words = new ArrayList<String>();
        for (JsonElement w : need.has("keyWords") ? need.getAsJsonArray("keyWords") : new JsonArray()) {
            words.add(w.getAsString());
        }
        extra.addProperty("msgTitle", String.join(" ", words));
        return extra;
    }

    /** The fields of a message about an answer: its need (when it has one), first picture and the answer. */
    static JsonObject aboutAnswer(JsonObject answer) {
        JsonObject extra = new JsonObject();
        if (Call.lng(answer, "needId", 0) > 0) {
            extra.addProperty("needId", Call.lng(answer, "needId", 0));
        }
        JsonArray pics = answer.has("pics") ? answer.getAsJsonArray("pics") : new JsonArray();
        extra.addProperty("msgPic", pics.size() == 0 ? null : Call.picturePath(pics.get(0).getAsJsonObject()));
        extra.add("relateAnswer", answer.deepCopy());
        return extra;
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("queryMessageGroups", "queryNewMessages", "markMessagesReaded",
                "queryMessageBanner", "userSetNotDisturb", "queryUserPushSetting"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        long me = call.requireLogin();
        synchronized (store) {
            switch (call.action) {
                case "queryMessageGroups":
                    return groups(me, Call.lng(req, "timeStamp", 0));
                case "queryNewMessages":
                    return messages(me, req);
                case "markMessagesReaded": {
                    long msgId = Call.lng(req, "msgId", 0);
                    JsonObject anchor = store.messages.get(msgId);
                    int type = req.has("bizType") && !req.get("bizType").isJsonNull()
                            ? Call.integer(req, "bizType", -1)
                            : anchor == null ? -1 : bizType(anchor);
                    int marked = 0;
                    for (JsonObject m : mine(me)) {
                        if (bizType(m) == type && (msgId <= 0 || Call.lng(m, "msgId", 0) <= msgId)
                                && !Call.bool(m, "read")) {
                            m.addProperty("read", true);
                            marked++;
                        }
                    }
                    JsonObject resp = response();
                    resp.addProperty("wholeCnt", unread(me));
                    resp.addProperty("resultMessage", "已读" + marked + "条消息");
                    return resp;
                }
                case "queryMessageBanner": {
                    long closed = Call.lng(req, "msgBannerId", 0);
                    JsonObject resp = new JsonObject();
                    for (Object[] b : Seed.MESSAGE_BANNERS) {
                        if ((Long) b[0] > closed) {
                            JsonObject banner = new JsonObject();
                            banner.addProperty("msgBannerId", (Long) b[0]);
                            banner.addProperty("msgBannerOnContent", (String) b[1]);
                            banner.addProperty("msgBannerContent", (String) b[2]);
                            banner.addProperty("msgBannerLinkURL", (String) b[3]);
                            resp.add("messageBanner", banner);
                            break;
                        }
                    }
                    resp.addProperty("allowPush", Call.bool(setting(me), "allowPush"));
                    return resp;
                }
                case "queryUserPushSetting": {
                    JsonObject resp = response();
                    resp.add("userPushSettingDTO", setting(me).deepCopy());
                    return resp;
                }
                case "userSetNotDisturb":
                    return setNotDisturb(me, req);
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
            }
        }
    }

    private static JsonObject response() {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", true);
        return resp;
    }

    /** The user's messages, newest first. */
    private List<JsonObject> mine(long me) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : store.messages.values()) {
            if (Call.lng(m, "receiverId", 0) == me) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Call.lng(b, "time", 0), Call.lng(a, "time", 0));
            }
        });
        return list;
    }

    private int unread(long me) {
        int n = 0;
        for (JsonObject m : mine(me)) {
            if (!Call.bool(m, "read")) {
                n++;
            }
        }
        return n;
    }

    private JsonObject groups(long me, long cursor) {
        // groups in the order of their newest message
        Map<Integer, List<JsonObject>> byType = new LinkedHashMap<Integer, List<JsonObject>>();
        for (JsonObject m : mine(me)) {
            int type = bizType(m);
            List<JsonObject> list = byType.get(type);
            if (list == null) {
                list = new ArrayList<JsonObject>();
                byType.put(type, list);
            }
            list.add(m);
        }
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (Map.Entry<Integer, List<JsonObject>> e : byType.entrySet()) {
            JsonObject latest = e.getValue().get(0);
            if (cursor > 0 && Call.lng(latest, "time", 0) >= cursor) {
                continue;
            }
            Set<String> nicks = new LinkedHashSet<String>();
            int unread = 0;
            for (JsonObject m : e.getValue()) {
                if (!Call.bool(m, "read")) {
                    unread++;
                    Store.User sender = store.findUser(Call.lng(m, "senderId", 0));
                    nicks.add(sender == null ? "" : sender.nick);
                }
            }
            int type = e.getKey();
            Store.User sender = store.findUser(Call.lng(latest, "senderId", 0));
            JsonObject g = new JsonObject();
            g.addProperty("bizType", type);
            g.addProperty("groupTitle", TITLES.containsKey(type) ? TITLES.get(type) : "");
            g.addProperty("groupPic", sender == null ? "" : sender.icon);
            g.addProperty("groupDesc", Call.str(latest, "msgContent"));
            JsonArray users = new JsonArray();
            for (String nick : nicks) {
                users.add(nick);
            }
            g.add("relateUsers", users);
            // people for the person-counted types, messages for goods and wants
            g.addProperty("count", type == BEG || type == WANT ? unread : nicks.size());
            g.addProperty("unReadCount", unread);
            g.addProperty("time", Call.lng(latest, "time", 0));
            g.addProperty("hasNew", unread > 0);
            g.addProperty("msgId", Call.lng(latest, "msgId", 0));
            groups.add(g);
        }
        JsonObject resp = new JsonObject();
        JsonArray page = new JsonArray();
        long last = cursor;
        for (int i = 0; i < Math.min(PAGE_SIZE, groups.size()); i++) {
            page.add(groups.get(i));
            last = Call.lng(groups.get(i), "time", 0);
        }
        resp.add("messageGroups", page);
        resp.addProperty("hasMore", groups.size() > PAGE_SIZE);
        resp.addProperty("timeStamp", last);
        resp.addProperty("wholeCnt", unread(me));
        return resp;
    }

    /** The messages of the anchor's group: unread ones (queryNew) or all, older than the cursor. */
    private JsonObject messages(long me, JsonObject req) {
        long anchorId = Call.lng(req, "msgId", 0);
        long cursor = Call.lng(req, "timeStamp", 0);
        boolean queryNew = Call.bool(req, "queryNew");
        JsonObject anchor = store.messages.get(anchorId);
        JsonObject resp = response();
        JsonArray list = new JsonArray();
        resp.add("newMessages", list);
        resp.addProperty("msgId", anchorId);
        resp.addProperty("timeStamp", cursor);
        resp.addProperty("hasMore", false);
        if (anchor == null || Call.lng(anchor, "receiverId", 0) != me) {
            return resp;
        }
        int type = bizType(anchor);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject m : mine(me)) {
            if (bizType(m) == type && (cursor <= 0 || Call.lng(m, "time", 0) < cursor)
                    && (!queryNew || !Call.bool(m, "read"))) {
                found.add(m);
            }
        }
        for (int i = 0; i < Math.min(PAGE_SIZE, found.size()); i++) {
            list.add(messageJson(me, found.get(i)));
            resp.addProperty("timeStamp", Call.lng(found.get(i), "time", 0));
        }
        resp.addProperty("hasMore", found.size() > PAGE_SIZE);
        JsonObject need = store.needs.get(Call.lng(anchor, "needId", 0));
        if (need != null) {
            resp.add("needHead", need.deepCopy());
        }
        return resp;
    }

    /** NewNeedMsgDTO JSON of a stored message. */
    private JsonObject messageJson(long me, JsonObject m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            String k = e.getKey();
            if (!"receiverId".equals(k) && !"senderId".equals(k) && !"read".equals(k) && !"needId".equals(k)) {
                o.add(k, e.getValue().deepCopy());
            }
        }
        o.addProperty("bizType", bizType(m));
        Store.User sender = store.findUser(Call.lng(m, "senderId", 0));
        if (sender != null) {
            JsonObject s = new JsonObject();
            s.addProperty("userId", sender.id);
            s.addProperty("userNick", sender.nick);
            s.addProperty("userIcon", sender.icon);
            s.addProperty("followed", store.follows(me, sender.id));
            o.add("sender", s);
        }
        JsonObject need = store.needs.get(Call.lng(m, "needId", 0));
        if (need != null && !o.has("relateNeed")) {
            o.add("relateNeed", need.deepCopy());
        }
        o.addProperty("contentDeleted", m.has("needId") && need == null);
        return o;
    }

    /** The user's push setting (allowed, no quiet hours, 23:00 to 08:00 China time by default). */
    private JsonObject setting(long me) {
        JsonObject s = store.pushSettings.get(me);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("userId", me);
            s.addProperty("allowPush", true);
            s.addProperty("openNotDisturb", false);
            s.addProperty("startHour", 23);
            s.addProperty("startMinute", 0);
            s.addProperty("endHour", 8);
            s.addProperty("endMinute", 0);
            store.pushSettings.put(me, s);
        }
        return s;
    }

    /** Stores the values the request carries; the others keep their stored value. */
    private JsonObject setNotDisturb(long me, JsonObject req) throws BizException {
        String[][] fields = {{"startHour", "23"}, {"endHour", "23"}, {"startMinute", "59"}, {"endMinute", "59"}};
        for (String[] f : fields) {
            if (req.has(f[0]) && !req.get(f[0]).isJsonNull()) {
                long v = Call.lng(req, f[0], -1);
                if (v < 0 || v > Long.parseLong(f[1])) {
                    throw BizException.biz("BAD_TIME", "时间设置有误");
                }
            }
        }
        JsonObject s = setting(me);
        for (String name : new String[]{"allowPush", "openNotDisturb", "startHour", "startMinute", "endHour", "endMinute"}) {
            if (req.has(name) && !req.get(name).isJsonNull()) {
                s.add(name, req.get(name).deepCopy());
            }
        }
        JsonObject resp = response();
        resp.add("userPushSettingDTO", s.deepCopy());
        return resp;
    }
}
