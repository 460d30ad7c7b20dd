// Backend stand-in (the Need server is a host that cannot run here): the member centre actions
// (INeedMemberCenterService, group "need"): level and experience, specialties, privileges,
// missions and the coupons their awards buy.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A user's experience is counted from the store (SCORE_NEED per need posted, SCORE_ANSWER per
 * answer, SCORE_COMMENT per comment); the level follows from Seed.MEMBER_LEVEL_SCORES. A specialty
 * per interest tag of the catalogue counts the user's needs and answers whose need's description
 * or keywords mention the tag's name. Each finished mission (Seed.MEMBER_MISSIONS) gives one
 * award; applyCoupon spends one.
 * (markShowAnimation is answered by HomeServiceHandler.)
 */
public class MemberCenterServiceHandler extends ServiceHandler {

    static final int SCORE_NEED = 10;
    static final int SCORE_ANSWER = 20;
    static final int SCORE_COMMENT = 5;
    static final int MAX_SPECIALTY_LEVEL = 5;

    public MemberCenterServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("queryMemberCenterInfo", "queryMemberRightsInfo",
                "queryMemberSpecialityInfo", "applyCoupon"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        long me = call.requireLogin();
        synchronized (store) {
            switch (call.action) {
                case "queryMemberCenterInfo": {
                    JsonObject resp = response();
                    resp.add("baseUserDTO", memberUser(store.user(me), true));
                    JsonArray privileges = new JsonArray();
                    for (Object[] p : Seed.MEMBER_PRIVILEGES) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", (String) p[0]);
                        o.addProperty("description", (String) p[1]);
                        o.addProperty("baseIconUrl", (String) p[2]);
                        o.addProperty("startLevel", (Integer) p[3]);
                        o.addProperty("privilegeClickUrl", (String) p[4]);
                        privileges.add(o);
                    }
                    resp.add("privilegeList", privileges);
                    return resp;
                }
                case "queryMemberSpecialityInfo": {
                    long userId = Call.lng(req, "userId", 0);
                    Store.User user = userId > 0 && userId != me ? store.findUser(userId) : store.user(me);
                    if (user == null) {
                        throw BizException.biz("USER_NOT_EXIST", "用户不存在");
                    }
                    JsonObject resp = response();
                    resp.add("baseUserDTO", memberUser(user, false));
                    return resp;
                }
                case "queryMemberRightsInfo": {
                    JsonObject resp = response();
                    JsonArray missions = new JsonArray();
                    for (Object[] m : Seed.MEMBER_MISSIONS) {
                        JsonObject o = new JsonObject();
                        o.addProperty("missionName", (String) m[0]);
                        o.addProperty("description", (String) m[1]);
                        o.addProperty("baseIconUrl", "");
                        o.addProperty("currentCnt", Math.min(done(me, (String) m[2]), (Integer) m[3]));
                        o.addProperty("wholeCnt", (Integer) m[3]);
                        o.addProperty("buttonText", (String) m[4]);
                        o.addProperty("missionClickUrl", (String) m[5]);
                        o.addProperty("buttonClickUrl", (String) m[6]);
                        missions.add(o);
                    }
                    resp.add("missionList", missions);
                    resp.addProperty("awardCnt", awards(me));
                    return resp;
                }
                case "applyCoupon":
                    return applyCoupon(me, req);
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

    /** Awards left: missions finished minus coupons received. */
    private int awards(long userId) {
        int finished = 0;
        for (Object[] m : Seed.MEMBER_MISSIONS) {
            if (done(userId, (String) m[2]) >= (Integer) m[3]) {
                finished++;
            }
        }
        return finished - store.countBy(store.coupons, "userId", userId);
    }

    private JsonObject applyCoupon(long me, JsonObject req) {
        String couponId = Call.str(req, "couponId");
        JsonObject resp = response();
        String fail = null;
        if (couponId == null || couponId.length() == 0) {
            fail = "请选择优惠券";
        } else if (awards(me) <= 0) {
            fail = "没有可用的奖励了";
        } else {
            for (JsonObject c : store.coupons.values()) {
                if (Call.lng(c, "userId", 0) == me && couponId.equals(Call.str(c, "couponId"))) {
                    fail = "已经领过这张券了";
                    break;
                }
            }
        }
        if (fail != null) {
            resp.addProperty("success", false);
            resp.addProperty("msg", fail);
            return resp;
        }
        long id = store.nextId();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("userId", me);
        coupon.addProperty("sellerId", Call.lng(req, "sellerId", 0));
        coupon.addProperty("couponId", couponId);
        coupon.addProperty("time", System.currentTimeMillis());
        store.coupons.put(id, coupon);
        resp.addProperty("awardCnt", awards(me));
        resp.addProperty("msg", "领取成功");
        return resp;
    }

    /** How many records of the kind (needs, answers, comments) the user has made. */
    private int done(long userId, String kind) {
        if ("needs".equals(kind)) {
            return store.countBy(store.needs, "userId", userId);
        } else if ("answers".equals(kind)) {
            return store.countBy(store.answers, "userId", userId);
        } else if ("comments".equals(kind)) {
            return store.countBy(store.comments, "userId", userId);
        }
        return 0;
    }

    static long score(Store store, long userId) {
        return (long) SCORE_NEED * store.countBy(store.needs, "userId", userId)
                + (long) SCORE_ANSWER * store.countBy(store.answers, "userId", userId)
                + (long) SCORE_COMMENT * store.countBy(store.comments, "userId", userId);
    }

    /** BigTowerDTO JSON of a user: level 1 .. 6 by score, the range it sits in and the scores. */
    static JsonObject bigTower(Store store, long userId) {
        long score = score(store, userId);
        long[] starts = Seed.MEMBER_LEVEL_SCORES;
        int level = 1;
        for (int i = 0; i < starts.length; i++) {
            if (score >= starts[i]) {
                level = i + 1;
            }
        }
        int max = starts.length;
        JsonObject t = new JsonObject();
        t.addProperty("level", level);
        t.addProperty("leftLevel", level < max ? level : max - 1);
        t.addProperty("rightLevel", level < max ? level + 1 : max);
        t.addProperty("showAnimation", false);
        t.addProperty("currentScore", score);
        t.addProperty("currentLevelScore", starts[level - 1]);
        long next = level < max ? starts[level] : starts[max - 1];
        t.addProperty("nextLevelScore", next);
        t.addProperty("levelUpNeedScore", Math.max(0, next - score));
        return t;
    }

    /**
     * One SmallTowerDTO per interest tag of the catalogue; earnedOnly keeps those above level 0,
     * highest first.
     */
    private JsonArray specialties(long userId, boolean earnedOnly) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject tag : store.interestTags.values()) {
            String name = Call.str(tag, "name");
            int level = Math.min(MAX_SPECIALTY_LEVEL, mentions(userId, name));
            if (earnedOnly && level == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("baseName", name);
            o.addProperty("level", level);
            o.addProperty("currentLevelName", Seed.SPECIALTY_LEVEL_NAMES[level]);
            list.add(o);
        }
        if (earnedOnly) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Call.integer(b, "level", 0) - Call.integer(a, "level", 0);
                }
            });
        }
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    /** The user's needs and answers whose need's text mentions the name. */
    private int mentions(long userId, String name) {
        String word = name == null ? "" : name.toLowerCase(Locale.ROOT);
        int n = 0;
        for (JsonObject need : store.needs.values()) {
            if (Call.lng(need, "userId", 0) == userId && text(need).contains(word)) {
                n++;
            }
        }
        for (JsonObject answer : store.answers.values()) {
            if (Call.lng(answer, "userId", 0) != userId) {
                continue;
            }
            JsonObject need = store.needs.get(Call.lng(answer, "needId", 0));
            if (need != null && text(need).contains(word)) {
                n++;
            }
        }
        return n;
    }

    /** The words of a need (description and keywords), lower case. */
    private static String text(JsonObject need) {
        String keywords = need.has("keyWords") ? need.get("keyWords").toString() : "";
        String desc = Call.str(need, "desc");
        return ((desc == null ? "" : desc) + " " + keywords).toLowerCase(Locale.ROOT);
    }

    private JsonObject memberUser(Store.User u, boolean earnedOnly) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userNick", u.nick);
        o.addProperty("userIcon", u.icon);
        o.add("bigTowerDTO", bigTower(store, u.id));
        o.add("smallTowerList", specialties(u.id, earnedOnly));
        return o;
    }
}
