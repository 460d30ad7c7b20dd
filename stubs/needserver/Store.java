// Backend stand-in (the Need server is a host that cannot run here): its in-memory database.
package needserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import servicehost.HostSettings;

/**
 * The backend's data: users, follows, interests, and the records that other services keep (needs,
 * answers, comments, tags, likes, messages, items, offers). All access is synchronized on the store.
 */
public class Store {

    /** A user of the Need app. */
    public static class User {
        public final long id;
        public String nick;
        public String icon;
        public String desc;
        public String tags;
        public String latitude;
        public String longitude;
        public String address;
        public String country;
        public String city;
        public boolean daren;
        public boolean maishou;
        public int userType;
        public final Set<Long> interests = new LinkedHashSet<Long>();
        public final long created = System.currentTimeMillis();

        User(long id) {
            this.id = id;
            this.nick = "need_" + id;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    /** follower id -> ids of the users followed */
    public final Map<Long, Set<Long>> follows = new LinkedHashMap<Long, Set<Long>>();
    /** interest tags of the catalogue, by tag id */
    public final Map<Long, JsonObject> interestTags = new LinkedHashMap<Long, JsonObject>();
    /** records of the other services, by id */
    public final Map<Long, JsonObject> needs = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> answers = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> comments = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> tags = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> messages = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> items = new LinkedHashMap<Long, JsonObject>();
    public final Map<Long, JsonObject> offers = new LinkedHashMap<Long, JsonObject>();
    /** brand catalogue, by brand id */
    public final Map<Long, JsonObject> brands = new LinkedHashMap<Long, JsonObject>();
    /** "kind:targetId:userId" of every like */
    public final Set<String> likes = new LinkedHashSet<String>();

    public Store() {
        Seed.load(this);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /**
     * The user with this id; a signed-in user the backend has not seen yet is registered (the local
     * user of the sign-in service as a seller when the setting login.seller says so).
     */
    public synchronized User user(long id) {
        User u = users.get(id);
        if (u == null && id > 0) {
            u = new User(id);
            u.maishou = String.valueOf(id).equals(HostSettings.get("login.userId", ""))
                    && Boolean.parseBoolean(HostSettings.get("login.seller", "false"));
            users.put(id, u);
        }
        return u;
    }

    public synchronized User findUser(long id) {
        return users.get(id);
    }

    public synchronized boolean follows(long follower, long followed) {
        Set<Long> set = follows.get(follower);
        return set != null && set.contains(followed);
    }

    public synchronized boolean follow(long follower, long followed) {
        Set<Long> set = follows.get(follower);
        if (set == null) {
            set = new LinkedHashSet<Long>();
            follows.put(follower, set);
        }
        return set.add(followed);
    }

    public synchronized boolean unfollow(long follower, long followed) {
        Set<Long> set = follows.get(follower);
        return set != null && set.remove(followed);
    }

    public synchronized List<Long> followingOf(long userId) {
        Set<Long> set = follows.get(userId);
        return set == null ? new ArrayList<Long>() : new ArrayList<Long>(set);
    }

    public synchronized List<Long> fansOf(long userId) {
        List<Long> fans = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** Number of records in the map whose numeric field equals value. */
    public synchronized int countBy(Map<Long, JsonObject> records, String field, long value) {
        int n = 0;
        for (JsonObject o : records.values()) {
            if (Call.lng(o, field, Long.MIN_VALUE) == value) {
                n++;
            }
        }
        return n;
    }

    public synchronized int likeCount(String kind, long targetId) {
        String prefix = kind + ":" + targetId + ":";
        int n = 0;
        for (String like : likes) {
            if (like.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** opened bonuses (answers area): voucherId -> userId, answerId, picId, time */
    public final Map<Long, JsonObject> vouchers = new LinkedHashMap<Long, JsonObject>();
    /**
     * Trade relations of the offer flow, by id: a buyer's request for offers on a product (type 0)
     * and a seller declining one (type 2, subType 0 for a week, 1 for ever); see
     * CatalogServiceHandler for the fields.
     */
    public final Map<Long, JsonObject> tradeRelations = new LinkedHashMap<Long, JsonObject>();
    /** Member level of each user id; a user not listed is at level 1. */
    public final Map<Long, Integer> memberLevels = new LinkedHashMap<Long, Integer>();
    /** member: coupons received with applyCoupon (userId, sellerId, couponId, time), by id */
    public final Map<Long, JsonObject> coupons = new LinkedHashMap<Long, JsonObject>();
    /** msg: push settings by user id (UserPushSettingDTO JSON, hours and minutes in China time) */
    public final Map<Long, JsonObject> pushSettings = new LinkedHashMap<Long, JsonObject>();
    /** feedback sent from the settings screen: userId, feedback, time */
    public final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
    /** update: app releases (group, version, priority, info, url, md5, patchUrl); none by default */
    public final List<JsonObject> releases = new ArrayList<JsonObject>();
}
