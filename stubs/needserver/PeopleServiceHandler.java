// Backend stand-in (the Need server is a host that cannot run here): the people actions of the user
// service (group "need", INeedUserService): the invite list, the likers of an answer, the
// answerer domains of a need and the interests to edit. Registered after NeedUserServiceHandler, so these replace its answers.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Requests are NeedUserRequest JSON, answers NeedUserResponse JSON. Users are given as
 * NeedUserServiceHandler gives them (BaseUserDTO as the signed-in user sees it).
 */
public class PeopleServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = NeedUserServiceHandler.PAGE_SIZE;
    /** Recommended answerers shown above the followed users of the invite list. */
    static final int RECOMMEND_SIZE = 10;
    /** Users shown with the chosen domain of a need. */
    static final int DOMAIN_USERS = 5;

    private final NeedUserServiceHandler users;

    public PeopleServiceHandler(Store store) {
        super(store);
        users = new NeedUserServiceHandler(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("queryInviteList", "queryFavoritUsers", "queryInviteCatList",
                "queryInterests"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        switch (call.action) {
            case "queryInviteList":
                return inviteList(call, req);
            case "queryFavoritUsers":
                return likers(call, req);
            case "queryInviteCatList":
                return domains(req);
            case "queryInterests":
                return interests(call, req);
            default:
                throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
        }
    }

    /**
     * Whom the signed-in user may invite to answer the need of request.userId: the users they
     * follow (userList, by pageNum) and, with the first page, recommended answerers they don't
     * follow yet (recommendUsers; experts first, then those who answered most). Neither list holds
     * the need's owner or the inviter.
     */
    private Object inviteList(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        long owner = Call.lng(req, "userId", 0);
        int pageNum = Math.max(1, Call.integer(req, "pageNum", 1));
        List<Long> following = new ArrayList<Long>();
        for (Long id : store.followingOf(me)) {
            if (id != owner && store.findUser(id) != null) {
                following.add(id);
            }
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("userList", page(call, following, (pageNum - 1) * PAGE_SIZE, PAGE_SIZE));
        if (pageNum == 1) {
            List<Store.User> candidates = new ArrayList<Store.User>();
            for (Store.User u : store.users.values()) {
                if (u.id != me && u.id != owner && !store.follows(me, u.id)) {
                    candidates.add(u);
                }
            }
            final java.util.Map<Long, Integer> answered = new java.util.HashMap<Long, Integer>();
            for (Store.User u : candidates) {
                answered.put(u.id, store.countBy(store.answers, "userId", u.id));
            }
            java.util.Collections.sort(candidates, new java.util.Comparator<Store.User>() {
                @Override
                public int compare(Store.User a, Store.User b) {
                    if (a.daren != b.daren) {
                        return a.daren ? -1 : 1;
                    }
                    return answered.get(b.id) - answered.get(a.id);
                }
            });
            List<Long> ids = new ArrayList<Long>();
            for (Store.User u : candidates) {
                ids.add(u.id);
            }
            resp.add("recommendUsers", page(call, ids, 0, RECOMMEND_SIZE));
        }
        return resp;
    }

    /**
     * The users who marked answer request.answerId useful, in the order they did. The cursor
     * timeStamp is the position after the last user sent (0 = from the start).
     */
    private Object likers(Call call, JsonObject req) throws BizException {
        long answerId = Call.lng(req, "answerId", 0);
        if (answerId <= 0) {
            throw BizException.biz("ANSWER_NOT_EXIST", "推荐不存在");
        }
        String prefix = "useful:" + answerId + ":";
        List<Long> ids = new ArrayList<Long>();
        for (String like : store.likes) {
            if (like.startsWith(prefix)) {
                try {
                    ids.add(Long.parseLong(like.substring(prefix.length())));
                } catch (NumberFormatException e) {
                    // not a user id
                }
            }
        }
        int from = (int) Math.max(0, Math.min(ids.size(), Call.lng(req, "timeStamp", 0)));
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("userList", page(call, ids, from, PAGE_SIZE));
        resp.addProperty("timeStamp", Math.min(ids.size(), from + PAGE_SIZE));
        return resp;
    }

    /**
     * The answerer domains for a need with these keywords (request.keywords, KeywordDTO JSON): one
     * per interest tag of the catalogue (pid and vid = the tag id), sized by the users who
     * chose it; recommendCat is the domain whose name the keywords name, else the largest.
     */
    private Object domains(JsonObject req) {
        String keywords = Call.str(req, "keywords");
        String text = keywords == null ? "" : keywords.toLowerCase(Locale.ROOT);
        JsonArray cats = new JsonArray();
        JsonObject best = null;
        int bestSize = -1;
        boolean bestNamed = false;
        for (JsonObject tag : store.interestTags.values()) {
            long tagId = Call.lng(tag, "tagId", 0);
            String name = Call.str(tag, "name");
            List<Long> members = new ArrayList<Long>();
            for (Store.User u : store.users.values()) {
                if (u.interests.contains(tagId)) {
                    members.add(u.id);
                }
            }
            JsonObject cat = new JsonObject();
            JsonObject categoryTag = new JsonObject();
            categoryTag.addProperty("name", name);
            categoryTag.addProperty("icon", Call.str(tag, "pic"));
            categoryTag.addProperty("pid", tagId);
            categoryTag.addProperty("vid", tagId);
            cat.add("tag", categoryTag);
            cat.addProperty("size", members.size());
            JsonArray icons = new JsonArray();
            for (int i = 0; i < members.size() && i < DOMAIN_USERS; i++) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", members.get(i));
                u.addProperty("userIcon", store.findUser(members.get(i)).icon);
                icons.add(u);
            }
            cat.add("users", icons);
            cats.add(cat);
            boolean named = name != null && text.contains(name.toLowerCase(Locale.ROOT));
            if (best == null || (named && !bestNamed) || (named == bestNamed && members.size() > bestSize)) {
                best = cat;
                bestSize = members.size();
                bestNamed = named;
            }
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("recommendCats", cats);
        if (best != null) {
            resp.add("recommendCat", best);
        }
        return resp;
    }

    /**
     * The interests of request.userId (else the signed-in user) to edit: userInterestList the ones
     * chosen, interestList the rest of the catalogue, to choose from.
     */
    private Object interests(Call call, JsonObject req) throws BizException {
        long id = Call.lng(req, "userId", 0);
        Store.User user = id > 0 && id != call.userId ? store.findUser(id) : store.user(call.requireLogin());
        if (user == null) {
            throw BizException.biz("USER_NOT_EXIST", "用户不存在");
        }
        JsonArray chosen = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonObject tag : store.interestTags.values()) {
            JsonObject t = tag.deepCopy();
            boolean mine = user.interests.contains(Call.lng(tag, "tagId", 0));
            t.addProperty("followed", mine);
            (mine ? chosen : rest).add(t);
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("userInterestList", chosen);
        resp.add("interestList", rest);
        return resp;
    }

    private JsonArray page(Call call, List<Long> ids, int from, int size) {
        JsonArray list = new JsonArray();
        for (int i = from; i < ids.size() && i < from + size; i++) {
            Store.User u = store.findUser(ids.get(i));
            if (u != null) {
                list.add(users.userJson(u, call.userId));
            }
        }
        return list;
    }
}
