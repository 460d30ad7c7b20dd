// Backend stand-in (the Need server is a host that cannot run here): the actions behind the
// catalogue screens (group "need": IMaishouAdminService, the seller's task lists; IBpuRenderService,
// the product pages, their answers, the buy check and the seller's view of a buyer request).
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * The records read here:
 * <ul>
 * <li>store.items: the product catalogue (a "bpu"), by bpuId: bpuId, title, mainPic, price,
 * originPrice, brandId, brand, catId, catName, location, operate (recommended by the editors),
 * activity (sold by the app itself), minLevel (member level needed to buy, 0 = none), buyUrl.</li>
 * <li>store.offers: the sellers' offers, by itemId: itemId, sellerId, bpuId, picId, answerId, userId
 * (the buyer whose request it answers), price, quantity, skus, pics, description, gmtCreate,
 * gmtExpire (ms, 0 = never expires), cancelled (reverted by the seller), sold (the buyer id of each
 * purchase, made outside the app: NeedServer.purchase).</li>
 * <li>store.tradeRelations: a buyer's request for offers on a product (type 0: userId the buyer,
 * bpuId, picId, answerId, qiugou), a seller declining one (type 2: userId the seller, bpuId, subType
 * 0 for a week / 1 for ever), each with created (ms).</li>
 * <li>store.answers (AnswerCardDTO JSON): answers whose pics (AnswerTileDTO) name a bpuId are that
 * product's answers.</li>
 * </ul>
 */
public class CatalogServiceHandler extends ServiceHandler {

    static final int TASK_PAGE_SIZE = 10;
    static final int ANSWER_PAGE_SIZE = 10;
    static final long WEEK_MS = 7L * 24 * 3600 * 1000;

    static final int TASK_WAIT = 1;
    static final int TASK_FINISH = 2;
    static final int TASK_CANCEL = 3;
    static final int TASK_INVALID = 4;

    static final int RELATION_BEG = 0;
    static final int RELATION_UNABLE = 2;

    public CatalogServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("renderMaishouTaskList", "renderBpuDetail", "checkUserCanBuy",
                "renderBpuAnswers", "renderSellerBpuDetail", "renderSamplePicDetail"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        synchronized (store) {
            switch (call.action) {
                case "renderMaishouTaskList":
                    return taskList(call.requireLogin(), req);
                case "renderBpuDetail":
                    return bpuDetail(call.userId, req);
                case "renderSamplePicDetail":
                    return samplePic(req);
                case "checkUserCanBuy":
                    return canBuy(call.requireLogin(), req);
                case "renderBpuAnswers":
                    return bpuAnswers(req);
                case "renderSellerBpuDetail":
                    return sellerDetail(call.requireLogin(), req);
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
            }
        }
    }

    // ---- records -------------------------------------------------------------------------------

    static long now() {
        return System.currentTimeMillis();
    }

    JsonObject product(long bpuId) {
        return store.items.get(bpuId);
    }

    static boolean live(JsonObject offer) {
        long expire = Call.lng(offer, "gmtExpire", 0);
        return !Call.bool(offer, "cancelled") && (expire == 0 || expire > now());
    }

    /** The seller's offers on a product, newest first. */
    List<JsonObject> offersOf(long sellerId, long bpuId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : store.offers.values()) {
            if ((sellerId == 0 || Call.lng(o, "sellerId", 0) == sellerId) && Call.lng(o, "bpuId", 0) == bpuId) {
                list.add(0, o);
            }
        }
        return list;
    }

    List<JsonObject> liveOffersOf(long bpuId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : offersOf(0, bpuId)) {
            if (live(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Buyers' requests for offers, grouped by product in the order first asked; latest request last. */
    Map<Long, List<JsonObject>> requestsByProduct() {
        Map<Long, List<JsonObject>> map = new LinkedHashMap<Long, List<JsonObject>>();
        for (JsonObject r : store.tradeRelations.values()) {
            if (Call.integer(r, "type", -1) == RELATION_BEG) {
                long bpuId = Call.lng(r, "bpuId", 0);
                List<JsonObject> list = map.get(bpuId);
                if (list == null) {
                    list = new ArrayList<JsonObject>();
                    map.put(bpuId, list);
                }
                list.add(r);
            }
        }
        return map;
    }

    int askCount(long bpuId) {
        Set<Long> buyers = new HashSet<Long>();
        for (JsonObject r : store.tradeRelations.values()) {
            if (Call.integer(r, "type", -1) == RELATION_BEG && Call.lng(r, "bpuId", 0) == bpuId) {
                buyers.add(Call.lng(r, "userId", 0));
            }
        }
        return buyers.size();
    }

    int soldCount(long bpuId) {
        int n = 0;
        for (JsonObject o : offersOf(0, bpuId)) {
            n += o.has("sold") ? o.getAsJsonArray("sold").size() : 0;
        }
        return n;
    }

    /** The seller's latest refusal of the product that still holds (for ever, or for a week). */
    JsonObject unableMark(long sellerId, long bpuId) {
        JsonObject mark = null;
        for (JsonObject r : store.tradeRelations.values()) {
            if (Call.integer(r, "type", -1) == RELATION_UNABLE && Call.lng(r, "userId", 0) == sellerId
                    && Call.lng(r, "bpuId", 0) == bpuId) {
                boolean holds = Call.integer(r, "subType", 0) == 1 || Call.lng(r, "created", 0) + WEEK_MS > now();
                mark = holds ? r : null;
            }
        }
        return mark;
    }

    static long answerIdOf(JsonObject answer) {
        return Call.lng(answer, "answerId", Call.lng(answer, "replyId", Call.lng(answer, "id", 0)));
    }

    /** The answer's picture that shows the product, or null. */
    static JsonObject tileIn(JsonObject answer, long bpuId) {
        JsonElement pics = answer.get("pics");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement p : pics.getAsJsonArray()) {
                if (p.isJsonObject() && Call.lng(p.getAsJsonObject(), "bpuId", -1) == bpuId) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The product as AnswerTileDTO JSON for the request's ids: the answer picture that shows it when
     * there is one, with the catalogue's name, brand and prices filled in.
     */
    JsonObject tile(JsonObject req) {
        long bpuId = Call.lng(req, "bpuId", 0);
        long picId = Call.lng(req, "picId", 0);
        JsonObject t = null;
        for (JsonObject a : store.answers.values()) {
            JsonObject p = tileIn(a, bpuId);
            if (p != null && (t == null || Call.lng(p, "picId", 0) == picId)) {
                t = p.deepCopy();
            }
        }
        JsonObject item = product(bpuId);
        if (t == null) {
            t = new JsonObject();
            t.addProperty("bpuId", String.valueOf(bpuId));
            t.addProperty("picId", picId);
            t.addProperty("answerId", Call.lng(req, "answerId", 0));
            t.addProperty("userId", Call.lng(req, "userId", 0));
        }
        JsonObject tag = t.has("tagInfo") && t.get("tagInfo").isJsonObject() ? t.getAsJsonObject("tagInfo") : new JsonObject();
        if (item != null) {
            if (!t.has("path") || t.get("path").isJsonNull()) {
                t.addProperty("path", Call.str(item, "mainPic"));
            }
            if (!t.has("pathList")) {
                JsonArray paths = new JsonArray();
                paths.add(Call.str(t, "path"));
                t.add("pathList", paths);
            }
            putIfAbsent(tag, "name", Call.str(item, "title"));
            putIfAbsent(tag, "brand", Call.str(item, "brand"));
            putIfAbsent(tag, "brandId", String.valueOf(Call.lng(item, "brandId", 0)));
            putIfAbsent(tag, "category", Call.str(item, "catName"));
            putIfAbsent(tag, "location", Call.str(item, "location"));
            putIfAbsent(tag, "price", Call.str(item, "price"));
            putIfAbsent(tag, "originPrice", Call.str(item, "originPrice"));
        }
        t.add("tagInfo", tag);
        if (!t.has("qiugou")) {
            t.addProperty("qiugou", false);
        }
        return t;
    }

    /** The bonus page: the answer's picture named by answerId and picId, under its answerer's nick and icon. */
    private JsonObject samplePic(JsonObject req) {
        JsonObject answer = store.answers.get(Call.lng(req, "answerId", 0));
        JsonObject bpu = tile(req);
        JsonElement pics = answer == null ? null : answer.get("pics");
        for (JsonElement p : pics != null && pics.isJsonArray() ? pics.getAsJsonArray() : new JsonArray()) {
            if (Call.lng(p.getAsJsonObject(), "picId", 0) == Call.lng(req, "picId", 0)) {
                bpu = p.getAsJsonObject().deepCopy();
            }
        }
        bpu.addProperty("path", Call.picturePath(bpu));
        Store.User author = store.findUser(answer == null ? Call.lng(req, "userId", 0) : Call.lng(answer, "userId", 0));
        JsonObject header = new JsonObject();
        header.addProperty("content", author == null ? null : author.nick);
        header.addProperty("contentPicUrl", author == null ? null : author.icon);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("bpu", bpu);
        resp.add("header", header);
        resp.add("banners", new JsonArray());
        return resp;
    }

    private static void putIfAbsent(JsonObject o, String name, String value) {
        if (!o.has(name) || o.get(name).isJsonNull()) {
            o.addProperty(name, value);
        }
    }

    // ---- IMaishouAdminService ------------------------------------------------------------------

    private JsonObject task(JsonObject bpu, int type, int qiugouCnt, JsonObject offer, long created) {
        JsonObject t = new JsonObject();
        t.add("bpu", bpu);
        t.addProperty("type", type);
        t.addProperty("qiugouCnt", qiugouCnt);
        if (offer != null) {
            t.addProperty("userId", Call.lng(offer, "sellerId", 0));
            if (!Call.bool(offer, "cancelled")) {
                t.addProperty("price", priceText(offer));
                t.addProperty("inventory", Call.integer(offer, "quantity", 0));
                t.addProperty("itemId", Call.lng(offer, "itemId", 0));
            }
            t.addProperty("gmtCreate", Call.lng(offer, "gmtCreate", created));
            long expire = Call.lng(offer, "gmtExpire", 0);
            if (expire > 0) {
                t.addProperty("gmtExpire", expire);
            }
        } else {
            t.addProperty("gmtCreate", created);
        }
        return t;
    }

    private JsonObject bpuOf(JsonObject relationOrOffer) {
        JsonObject ids = new JsonObject();
        ids.addProperty("bpuId", Call.lng(relationOrOffer, "bpuId", 0));
        ids.addProperty("picId", Call.lng(relationOrOffer, "picId", 0));
        ids.addProperty("answerId", Call.lng(relationOrOffer, "answerId", 0));
        ids.addProperty("userId", Call.lng(relationOrOffer, "buyerId", Call.lng(relationOrOffer, "userId", 0)));
        JsonObject bpu = tile(ids);
        if (Call.bool(relationOrOffer, "qiugou")) {
            bpu.addProperty("qiugou", true);
        }
        return bpu;
    }

    /** One page (offset = page number from 1) of the seller's tasks of one type. */
    JsonObject taskList(long seller, JsonObject req) {
        int type = Call.integer(req, "type", TASK_WAIT);
        List<JsonObject> tasks = new ArrayList<JsonObject>();
        if (type == TASK_WAIT || type == TASK_INVALID) {
            Map<Long, List<JsonObject>> requests = requestsByProduct();
            List<Long> products = new ArrayList<Long>(requests.keySet());
            Collections.reverse(products);
            for (long bpuId : products) {
                List<JsonObject> asks = requests.get(bpuId);
                JsonObject latest = asks.get(asks.size() - 1);
                if (Call.lng(latest, "userId", 0) == seller) {
                    continue;
                }
                JsonObject mark = unableMark(seller, bpuId);
                boolean offered = !offersOf(seller, bpuId).isEmpty();
                if (type == TASK_WAIT && mark == null && !offered) {
                    tasks.add(task(bpuOf(latest), TASK_WAIT, askCount(bpuId), null, Call.lng(latest, "created", 0)));
                } else if (type == TASK_INVALID && mark != null) {
                    tasks.add(task(bpuOf(latest), TASK_INVALID, askCount(bpuId), null, Call.lng(mark, "created", 0)));
                }
            }
        } else {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject o : store.offers.values()) {
                if (Call.lng(o, "sellerId", 0) == seller && (type == TASK_FINISH) == live(o)) {
                    mine.add(o);
                }
            }
            if (type == TASK_FINISH && Call.integer(req, "sortType", 0) == 1) {
                // by the time left: the soonest to expire first, offers that never expire last
                Collections.sort(mine, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        long ea = Call.lng(a, "gmtExpire", 0), eb = Call.lng(b, "gmtExpire", 0);
                        return Long.compare(ea == 0 ? Long.MAX_VALUE : ea, eb == 0 ? Long.MAX_VALUE : eb);
                    }
                });
            } else {
                Collections.sort(mine, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(Call.lng(b, "gmtCreate", 0), Call.lng(a, "gmtCreate", 0));
                    }
                });
            }
            for (JsonObject o : mine) {
                long bpuId = Call.lng(o, "bpuId", 0);
                tasks.add(task(bpuOf(o), type, askCount(bpuId), o, Call.lng(o, "gmtCreate", 0)));
            }
        }
        int page = Math.max(1, Call.integer(req, "offset", 1));
        int pages = Math.max(1, (tasks.size() + TASK_PAGE_SIZE - 1) / TASK_PAGE_SIZE);
        int from = Math.min((page - 1) * TASK_PAGE_SIZE, tasks.size());
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks.subList(from, Math.min(from + TASK_PAGE_SIZE, tasks.size()))) {
            list.add(t);
        }
        JsonObject resp = new JsonObject();
        resp.add("taskList", list);
        resp.addProperty("pageSize", pages);
        resp.addProperty("totalSize", tasks.size());
        resp.addProperty("systemTime", now());
        return resp;
    }

    // ---- IBpuRenderService ---------------------------------------------------------------------

    /** The product's answers, hot (most liked first) or by time (newest first). */
    List<JsonObject> answersOf(long bpuId, final boolean hot) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : store.answers.values()) {
            if (tileIn(a, bpuId) != null) {
                JsonObject card = a.deepCopy();
                card.addProperty("likeCount", store.likeCount("useful", answerIdOf(a)));
                if (!card.has("owner")) {
                    card.add("owner", userJson(Call.lng(a, "userId", 0)));
                }
                list.add(card);
            }
        }
        Collections.reverse(list);
        if (hot) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Integer.compare(Call.integer(b, "likeCount", 0), Call.integer(a, "likeCount", 0));
                }
            });
        }
        return list;
    }

    private JsonObject userJson(long userId) {
        JsonObject o = new JsonObject();
        Store.User u = store.findUser(userId);
        o.addProperty("userId", userId);
        if (u != null) {
            o.addProperty("userNick", u.nick);
            o.addProperty("userIcon", u.icon);
            o.addProperty("maishou", u.maishou);
        }
        return o;
    }

    int memberLevel(long userId) {
        Integer level = store.memberLevels.get(userId);
        return level == null ? 1 : level;
    }

    JsonObject bpuDetail(long viewer, JsonObject req) throws BizException {
        long bpuId = Call.lng(req, "bpuId", 0);
        JsonObject item = product(bpuId);
        JsonObject bpu = tile(req);
        if (item == null && !bpu.has("path")) {
            throw BizException.biz("BPU_NOT_EXIST", "商品不存在");
        }
        List<JsonObject> live = liveOffersOf(bpuId);
        double lowest = Double.MAX_VALUE;
        for (JsonObject o : live) {
            try {
                lowest = Math.min(lowest, Double.parseDouble(Call.str(o, "price")));
            } catch (RuntimeException e) {
                // an offer priced by SKU only
            }
        }
        if (lowest != Double.MAX_VALUE) {
            bpu.getAsJsonObject("tagInfo").addProperty("price", stripZeros(lowest));
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("bpu", bpu);

        List<JsonObject> hot = answersOf(bpuId, true);
        List<JsonObject> byTime = answersOf(bpuId, false);
        long answerId = Call.lng(req, "answerId", 0);
        JsonObject top = null;
        for (JsonObject a : byTime) {
            if (answerIdOf(a) == answerId) {
                top = a;
            }
        }
        if (top == null && !hot.isEmpty()) {
            top = hot.get(0);
        }
        if (top != null) {
            resp.add("topAnswer", top);
        }
        if (!hot.isEmpty()) {
            resp.add("answersbyHot", toArray(hot.subList(0, Math.min(3, hot.size()))));
            resp.add("answersbyTime", toArray(byTime.subList(0, Math.min(3, byTime.size()))));
        }
        Set<Long> owners = new LinkedHashSet<Long>();
        for (JsonObject a : byTime) {
            owners.add(Call.lng(a, "userId", 0));
        }
        JsonArray users = new JsonArray();
        for (long id : owners) {
            users.add(userJson(id));
        }
        if (users.size() > 0) {
            resp.add("relateUsers", users);
        }
        resp.addProperty("userCount", owners.size());
        JsonArray related = new JsonArray();
        if (item != null) {
            for (JsonObject other : store.items.values()) {
                long otherId = Call.lng(other, "bpuId", 0);
                if (otherId != bpuId && Call.lng(other, "brandId", -1) == Call.lng(item, "brandId", -2)) {
                    JsonObject ids = new JsonObject();
                    ids.addProperty("bpuId", otherId);
                    related.add(tile(ids));
                }
            }
        }
        if (related.size() > 0) {
            resp.add("relateBpus", related);
        }

        Store.User me = viewer > 0 ? store.user(viewer) : null;
        boolean seller = me != null && me.maishou;
        boolean relate = false;
        if (seller) {
            for (JsonObject o : offersOf(viewer, bpuId)) {
                relate |= live(o);
            }
        } else if (me != null) {
            for (JsonObject r : store.tradeRelations.values()) {
                relate |= Call.integer(r, "type", -1) == RELATION_BEG && Call.lng(r, "userId", 0) == viewer
                        && Call.lng(r, "bpuId", 0) == bpuId;
            }
        }
        JsonObject login = userJson(viewer);
        login.addProperty("maishou", seller);
        login.addProperty("hasRelate", relate);
        resp.add("loginUser", login);
        resp.addProperty("hasItem", !live.isEmpty());
        resp.addProperty("activity", item != null && Call.bool(item, "activity"));
        resp.addProperty("levelLimit", item != null && Call.integer(item, "minLevel", 0) > 0);
        resp.addProperty("url", seller
                ? "https://h5.need.app/offer?bpuId=" + bpuId + "&picId=" + Call.lng(req, "picId", 0)
                : item == null ? null : Call.str(item, "buyUrl"));
        return resp;
    }

    static String stripZeros(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    /** Whether the user's member level reaches the one the product asks for. */
    JsonObject canBuy(long viewer, JsonObject req) throws BizException {
        JsonObject item = product(Call.lng(req, "bpuId", 0));
        if (item == null) {
            throw BizException.biz("BPU_NOT_EXIST", "商品不存在");
        }
        int needed = Call.integer(item, "minLevel", 0);
        JsonObject resp = NeedUserServiceHandler.response();
        boolean ok = memberLevel(viewer) >= needed;
        resp.addProperty("canBuy", ok);
        resp.addProperty("levelLimit", needed > 0);
        resp.addProperty("url", Call.str(item, "buyUrl"));
        if (!ok) {
            resp.addProperty("resultMessage", "会员等级达到Lv" + needed + "才能购买");
            resp.addProperty("errorJumpUrl", "need://need.app/memberCenter");
        }
        return resp;
    }

    /**
     * One page of a product's answers: type 0 hot, 1 by time. The answers named in prefix (a JSON
     * list of {picId, userId, answerId}, those the page already shows) come first, in their order.
     */
    JsonObject bpuAnswers(JsonObject req) {
        long bpuId = Call.lng(req, "bpuId", 0);
        List<JsonObject> all = answersOf(bpuId, Call.integer(req, "type", 0) == 0);
        List<JsonObject> ordered = new ArrayList<JsonObject>();
        String prefix = Call.str(req, "prefix");
        if (prefix != null && prefix.startsWith("[")) {
            for (JsonElement p : JsonParser.parseString(prefix).getAsJsonArray()) {
                if (!p.isJsonObject()) {
                    continue;
                }
                long id = Call.lng(p.getAsJsonObject(), "answerId", -1);
                for (JsonObject a : all) {
                    if (answerIdOf(a) == id && !ordered.contains(a)) {
                        ordered.add(a);
                    }
                }
            }
        }
        for (JsonObject a : all) {
            if (!ordered.contains(a)) {
                ordered.add(a);
            }
        }
        int offset = Math.max(0, Call.integer(req, "offset", 0));
        int end = Math.min(offset + ANSWER_PAGE_SIZE, ordered.size());
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("answers", toArray(ordered.subList(Math.min(offset, end), end)));
        resp.addProperty("offset", end);
        resp.addProperty("hasMore", end < ordered.size());
        return resp;
    }

    private JsonObject buyerItem(JsonObject offer) {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", Call.lng(offer, "itemId", 0));
        item.addProperty("userId", Call.lng(offer, "sellerId", 0));
        item.addProperty("bpuId", Call.lng(offer, "bpuId", 0));
        for (String field : new String[]{"price", "quantity", "description", "stockType"}) {
            if (offer.has(field)) {
                item.add(field, offer.get(field));
            }
        }
        item.add("skus", offer.has("skus") && offer.get("skus").isJsonArray() ? offer.get("skus") : new JsonArray());
        item.add("pics", offer.has("pics") && offer.get("pics").isJsonArray() ? offer.get("pics") : new JsonArray());
        long expire = Call.lng(offer, "gmtExpire", 0);
        if (expire > 0) {
            item.addProperty("gmtExpired", expire);
        }
        item.addProperty("online", live(offer));
        return item;
    }

    /**
     * A buyer request as the seller sees it: maishouItemStatus 1 no offer, 2 offered, 3 the offer
     * expired; the other sellers' live offers cheapest first.
     */
    JsonObject sellerDetail(long seller, JsonObject req) {
        long bpuId = Call.lng(req, "bpuId", 0);
        JsonObject resp = NeedUserServiceHandler.response();
        JsonObject bpu = tile(req);
        List<JsonObject> asks = requestsByProduct().get(bpuId);
        for (JsonObject ask : asks == null ? new ArrayList<JsonObject>() : asks) {
            if (Call.lng(ask, "userId", 0) == Call.lng(req, "userId", 0) && Call.bool(ask, "qiugou")) {
                bpu.addProperty("qiugou", true); // the buyer's request is a global buyer's
            }
        }
        resp.add("bpu", bpu);
        JsonObject mine = null;
        for (JsonObject o : offersOf(seller, bpuId)) {
            if (mine == null && !Call.bool(o, "cancelled")) {
                mine = o;
            }
        }
        int status = 1;
        if (mine != null) {
            status = live(mine) ? 2 : 3;
            resp.add("item", buyerItem(mine));
        }
        resp.addProperty("maishouItemStatus", status);
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject o : liveOffersOf(bpuId)) {
            if (Call.lng(o, "sellerId", 0) != seller) {
                others.add(o);
            }
        }
        Collections.sort(others, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(price(a), price(b));
            }
        });
        JsonArray recommend = new JsonArray();
        for (JsonObject o : others) {
            recommend.add(buyerItem(o));
        }
        resp.add("recommendItem", recommend);
        resp.addProperty("qiugouCnt", askCount(bpuId));
        resp.addProperty("itemCnt", liveOffersOf(bpuId).size());
        resp.addProperty("sellCnt", soldCount(bpuId));
        return resp;
    }

    /** The offer's price as shown: 899 rather than 899.0. */
    static String priceText(JsonObject offer) {
        double p = price(offer);
        return p == Double.MAX_VALUE ? Call.str(offer, "price") : stripZeros(p);
    }

    static double price(JsonObject offer) {
        try {
            return Double.parseDouble(Call.str(offer, "price"));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }
}
