// Backend stand-in (the Need server is a host that cannot run here): the user service (group
// "need", the actions of INeedUserService).
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Profiles, follow relations and interests. Requests are NeedUserRequest JSON; answers are
 * BaseUserDTO, NeedUserResponse, QRCodeResponse, Boolean or Integer JSON, named as the client's
 * bean getters name them.
 */
public class NeedUserServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = 20;

    public NeedUserServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("queryUser", "queryUserV2", "checkNeedUser", "editUserInfo",
                "addUserRelation", "removeUserRelation", "queryFans", "queryFollow", "queryFavoritUsers",
                "queryRecommendUserList", "queryInterests", "updateInterests", "initInterests4NewUser",
                "queryInviteList", "queryInviteCatList", "checkAnswerPublish", "checkNeedPublish",
                "checkNeedPublishV2", "checkShareItemPublish", "applyNeedUser", "queryMessageCnt",
                "queryUserQRCode", "queryUserTags"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        switch (call.action) {
            case "queryUser":
                return userJson(target(call, req), call.userId);
            case "queryUserV2": {
                JsonObject resp = response();
                resp.add("baseUserDTO", userJson(target(call, req), call.userId));
                return resp;
            }
            case "checkNeedUser": {
                Store.User me = store.user(call.requireLogin());
                if (Call.str(req, "userNick") != null && me.nick.equals("need_" + me.id)) {
                    me.nick = Call.str(req, "userNick"); // the sign-in nick, unless the user chose one
                }
                JsonObject resp = response();
                resp.addProperty("canPublish", true);
                resp.add("baseUserDTO", userJson(me, me.id));
                return resp;
            }
            case "editUserInfo":
                return edit(call, req);
            case "addUserRelation":
                return relation(call, req, true);
            case "removeUserRelation":
                return relation(call, req, false);
            case "queryFans":
                return userList(call, req, store.fansOf(target(call, req).id));
            case "queryFollow":
            case "queryFavoritUsers":
                return userList(call, req, store.followingOf(target(call, req).id));
            case "queryRecommendUserList":
                return recommend(call, req);
            case "queryInterests":
                return interests(target(call, req));
            case "initInterests4NewUser":
                return interests(call.userId > 0 ? store.user(call.userId) : null);
            case "updateInterests":
                return updateInterests(call, req);
            case "queryInviteList":
                return userList(call, req, others(call.userId));
            case "queryInviteCatList": {
                JsonObject resp = response();
                resp.add("recommendCats", new JsonArray());
                return resp;
            }
            case "checkAnswerPublish":
            case "checkNeedPublishV2":
            case "checkShareItemPublish": {
                call.requireLogin();
                JsonObject resp = response();
                resp.addProperty("canPublish", true);
                return resp;
            }
            case "checkNeedPublish":
                call.requireLogin();
                return Boolean.TRUE;
            case "applyNeedUser": {
                Store.User me = store.user(call.requireLogin());
                JsonObject resp = response();
                resp.add("baseUserDTO", userJson(me, me.id));
                return resp;
            }
            case "queryMessageCnt":
                return unreadMessages(call.requireLogin());
            case "queryUserQRCode": {
                Store.User user = target(call, req);
                JsonObject resp = new JsonObject();
                resp.addProperty("success", true);
                resp.addProperty("act", false);
                resp.addProperty("content", "need://homepage?userId=" + user.id);
                return resp;
            }
            case "queryUserTags": {
                target(call, req);
                JsonObject resp = response();
                resp.add("tagList", new JsonArray());
                return resp;
            }
            default:
                throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
        }
    }

    /** The user the request is about: request.userId, else the signed-in user. */
    private Store.User target(Call call, JsonObject req) throws BizException {
        long id = Call.lng(req, "userId", 0);
        if (id <= 0) {
            id = call.requireLogin();
        }
        Store.User user = id == call.userId ? store.user(id) : store.findUser(id);
        if (user == null) {
            throw BizException.biz("USER_NOT_EXIST", "用户不存在");
        }
        return user;
    }

    static JsonObject response() {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", true);
        resp.addProperty("timeStamp", System.currentTimeMillis());
        return resp;
    }

    private int unreadMessages(long userId) {
        int n = 0;
        for (JsonObject m : store.messages.values()) {
            if (Call.lng(m, "receiverId", 0) == userId && !Call.bool(m, "read")) {
                n++;
            }
        }
        return n;
    }

    /** BaseUserDTO of a user as the viewer sees it; counts are counted from the store. */
    JsonObject userJson(Store.User u, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userNick", u.nick);
        o.addProperty("userIcon", u.icon);
        o.addProperty("desc", u.desc);
        o.addProperty("daren", u.daren);
        o.addProperty("maishou", u.maishou);
        o.addProperty("applyMaishou", !u.maishou);
        JsonObject waiting = new JsonObject(), offered = new JsonObject();
        offered.addProperty("type", CatalogServiceHandler.TASK_FINISH);
        o.addProperty("toOfferCnt", u.maishou ? Call.integer(new CatalogServiceHandler(store).taskList(u.id, waiting), "totalSize", 0) : 0);
        o.addProperty("offeredCnt", u.maishou ? Call.integer(new CatalogServiceHandler(store).taskList(u.id, offered), "totalSize", 0) : 0);
        o.addProperty("userType", u.userType);
        o.addProperty("needUser", true);
        o.addProperty("hiddenUser", false);
        o.addProperty("fansCnt", store.fansOf(u.id).size());
        o.addProperty("followCnt", store.followingOf(u.id).size());
        boolean followed = viewer > 0 && store.follows(viewer, u.id);
        o.addProperty("followed", followed);
        o.addProperty("twoway", followed && store.follows(u.id, viewer));
        o.addProperty("hasRelate", followed);
        int needs = store.countBy(store.needs, "userId", u.id);
        o.addProperty("needCnt", needs);
        o.addProperty("totalNeedCnt", needs);
        o.addProperty("replyCount", store.countBy(store.answers, "userId", u.id));
        o.addProperty("commentCnt", store.countBy(store.comments, "userId", u.id));
        o.addProperty("likeCount", store.likeCount("user", u.id));
        o.addProperty("interestCnt", u.interests.size());
        o.addProperty("messageCnt", viewer == u.id ? unreadMessages(u.id) : 0);
        o.addProperty("latitude", u.latitude);
        o.addProperty("longitude", u.longitude);
        o.addProperty("address", u.address);
        o.addProperty("country", u.country);
        o.addProperty("city", u.city);
        o.add("bigTowerDTO", MemberCenterServiceHandler.bigTower(store, u.id));
        return o;
    }

    private Object edit(Call call, JsonObject req) throws BizException {
        Store.User me = store.user(call.requireLogin());
        String nick = Call.str(req, "userNick");
        if (nick != null) {
            nick = nick.trim();
            if (nick.length() == 0) {
                throw BizException.biz("NICK_EMPTY", "昵称不能为空");
            }
            for (Store.User other : store.users.values()) {
                if (other.id != me.id && nick.equals(other.nick)) {
                    throw BizException.biz("NICK_EXISTS", "昵称已被占用");
                }
            }
            me.nick = nick;
        }
        if (Call.str(req, "userIcon") != null) me.icon = Call.str(req, "userIcon");
        if (Call.str(req, "description") != null) me.desc = Call.str(req, "description");
        if (Call.str(req, "tags") != null) me.tags = Call.str(req, "tags");
        if (Call.str(req, "latitude") != null) me.latitude = Call.str(req, "latitude");
        if (Call.str(req, "longitude") != null) me.longitude = Call.str(req, "longitude");
        if (Call.str(req, "address") != null) me.address = Call.str(req, "address");
        if (Call.str(req, "country") != null) me.country = Call.str(req, "country");
        if (Call.str(req, "city") != null) me.city = Call.str(req, "city");
        JsonObject resp = response();
        resp.add("baseUserDTO", userJson(me, me.id));
        return resp;
    }

    private Object relation(Call call, JsonObject req, boolean add) throws BizException {
        long me = call.requireLogin();
        long other = Call.lng(req, "userId", 0);
        if (other <= 0 || store.findUser(other) == null) {
            throw BizException.biz("USER_NOT_EXIST", "用户不存在");
        }
        if (other == me) {
            throw BizException.biz("FOLLOW_SELF", "不能关注自己");
        }
        if (add) {
            if (store.follow(me, other)) NewMessageServiceHandler.post(store, other, me, NewMessageServiceHandler.FOLLOW, "关注了你", null);
        } else {
            store.unfollow(me, other);
        }
        JsonObject resp = response();
        resp.addProperty("twoway", store.follows(me, other) && store.follows(other, me));
        return resp;
    }

    private List<Long> others(long viewer) {
        List<Long> ids = new ArrayList<Long>();
        for (Store.User u : store.users.values()) {
            if (u.id != viewer) {
                ids.add(u.id);
            }
        }
        return ids;
    }

    /** One page of users: pageNum (1-based) when given, else offset. */
    private Object userList(Call call, JsonObject req, List<Long> ids) {
        int pageNum = Call.integer(req, "pageNum", 0);
        int from = pageNum > 0 ? (pageNum - 1) * PAGE_SIZE : Math.max(0, Call.integer(req, "offset", 0));
        JsonArray list = new JsonArray();
        for (int i = from; i < ids.size() && i < from + PAGE_SIZE; i++) {
            Store.User u = store.findUser(ids.get(i));
            if (u != null) {
                list.add(userJson(u, call.userId));
            }
        }
        JsonObject resp = response();
        resp.add("userList", list);
        resp.addProperty("offset", Math.min(ids.size(), from + PAGE_SIZE));
        return resp;
    }

    private Object recommend(Call call, JsonObject req) {
        List<Long> ids = new ArrayList<Long>();
        for (Long id : others(call.userId)) {
            if (call.userId <= 0 || !store.follows(call.userId, id)) {
                ids.add(id);
            }
        }
        JsonObject resp = (JsonObject) userList(call, req, ids);
        resp.add("recommendUsers", resp.get("userList"));
        return resp;
    }

    /** The tag catalogue (followed = chosen by the user) and the user's own interests. */
    private Object interests(Store.User user) {
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonObject tag : store.interestTags.values()) {
            JsonObject t = tag.deepCopy();
            boolean chosen = user != null && user.interests.contains(Call.lng(tag, "tagId", 0));
            t.addProperty("followed", chosen);
            all.add(t);
            if (chosen) {
                mine.add(t);
            }
        }
        JsonObject resp = response();
        resp.add("interestList", all);
        resp.add("userInterestList", mine);
        return resp;
    }

    private Object updateInterests(Call call, JsonObject req) throws BizException {
        Store.User me = store.user(call.requireLogin());
        String text = Call.str(req, "interests");
        Set<Long> chosen = new java.util.LinkedHashSet<Long>();
        if (text != null) {
            for (String part : text.split(",")) {
                part = part.trim();
                if (part.length() == 0) {
                    continue;
                }
                long id;
                try {
                    id = Long.parseLong(part);
                } catch (NumberFormatException e) {
                    throw BizException.biz("BAD_INTEREST", "兴趣标签有误");
                }
                if (!store.interestTags.containsKey(id)) {
                    throw BizException.biz("BAD_INTEREST", "兴趣标签不存在");
                }
                chosen.add(id);
            }
        }
        me.interests.clear();
        me.interests.addAll(chosen);
        return interests(me);
    }
}
