// Backend stand-in (the Need server is a host that cannot run here): the seller's offer actions
// (group "need", IBuyOperateService: renderPublishItem, publishItem, operate) and the MTOP call
// that relates an offer to a global buyer's request (mtop.need.item.relate).
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Works on the records described in CatalogServiceHandler: store.items (products by bpuId; an
 * optional "propList" holds the product's PublishPropertyDTO list) and store.offers (by itemId:
 * itemId, sellerId, bpuId, picId, answerId, userId of the buyer request, price, quantity, skus,
 * pics, stockType, expireType, expireTime, gmtCreate, gmtExpire (0 = never), cancelled, and when
 * synced to the global buyers currentSync, country, city, recommendReason; qiugou once related).
 * A seller may sync to the global buyers when the user is a seller (maishou). operate records a
 * buyer's request for offers (type 0, once per buyer and product) and a seller declining one (type
 * 2) in store.tradeRelations, and reverts the seller's offers on a product (type 1).
 */
public class BuyOperateServiceHandler extends ServiceHandler {

    static final String RELATE = "mtop.need.item.relate";
    static final long HOUR_MS = 3600L * 1000;

    static final int BEG_OFFER = 0;
    static final int CANCEL_OFFER = 1;
    static final int UNABLE_OFFER = 2;

    public BuyOperateServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("renderPublishItem", "publishItem", "operate"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        long seller = call.requireLogin();
        switch (call.action) {
            case "renderPublishItem":
                return render(seller, req);
            case "publishItem":
                return publish(seller, req);
            case "operate":
                return operate(seller, req);
            default:
                throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
        }
    }

    /** The offer being edited: the request's itemId when it is the seller's, else none. */
    private JsonObject offerOf(long seller, JsonObject req) {
        JsonObject offer = store.offers.get(Call.lng(req, "itemId", 0));
        return offer != null && Call.lng(offer, "sellerId", 0) == seller ? offer : null;
    }

    /** The product as AnswerTileDTO JSON: pictures, name, origin and brand from the catalogue. */
    private JsonObject tile(JsonObject req) throws BizException {
        long bpuId = Call.lng(req, "bpuId", 0);
        JsonObject item = store.items.get(bpuId);
        if (item == null) {
            throw BizException.biz("BPU_NOT_EXIST", "商品不存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("bpuId", String.valueOf(bpuId));
        t.addProperty("picId", Call.lng(req, "picId", 0));
        t.addProperty("answerId", Call.lng(req, "answerId", 0));
        t.addProperty("userId", Call.lng(req, "userId", 0));
        t.addProperty("path", Call.str(item, "mainPic"));
        JsonArray paths = new JsonArray();
        if (Call.str(item, "mainPic") != null) {
            paths.add(Call.str(item, "mainPic"));
        }
        t.add("pathList", paths);
        JsonObject tag = new JsonObject();
        tag.addProperty("name", Call.str(item, "title"));
        tag.addProperty("brand", Call.str(item, "brand"));
        tag.addProperty("location", Call.str(item, "location"));
        tag.addProperty("locationPic", Call.str(item, "locationPic"));
        tag.addProperty("price", Call.str(item, "price"));
        t.add("tagInfo", tag);
        return t;
    }

    /** The publish form: the product, its properties, and the seller's offer when one is edited. */
    private JsonObject render(long seller, JsonObject req) throws BizException {
        JsonObject resp = new JsonObject();
        resp.add("bpu", tile(req));
        JsonObject item = store.items.get(Call.lng(req, "bpuId", 0));
        JsonElement props = item.get("propList");
        resp.add("propList", props != null && props.isJsonArray() ? props.deepCopy() : new JsonArray());
        Store.User user = store.user(seller);
        resp.addProperty("allowSync", user != null && user.maishou);
        resp.addProperty("topicId", "bpu_" + Call.lng(req, "bpuId", 0));
        JsonObject offer = offerOf(seller, req);
        if (offer != null) {
            resp.addProperty("itemId", Call.lng(offer, "itemId", 0));
            resp.add("skuList", offer.get("skus").deepCopy());
            resp.add("picList", offer.get("pics").deepCopy());
            if (offer.get("skus").getAsJsonArray().size() == 0) {
                resp.add("price", offer.get("price"));
                resp.add("quantity", offer.get("quantity"));
            }
            resp.addProperty("currentSync", Call.bool(offer, "currentSync"));
            resp.addProperty("recommendReason", Call.str(offer, "recommendReason"));
            resp.addProperty("country", Call.str(offer, "country"));
            resp.addProperty("city", Call.str(offer, "city"));
        } else {
            resp.add("skuList", new JsonArray());
            resp.add("picList", new JsonArray());
        }
        return resp;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", success);
        resp.addProperty("resultMessage", message);
        return resp;
    }


    private static double number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /**
     * Stores the offer (a new one, or the edited one named by itemId). It needs a price and stock:
     * either both, or SKUs that each have them; the reply's itemId names the stored offer.
     */
    private JsonObject publish(long seller, JsonObject req) throws BizException {
        tile(req);
        JsonArray skus = Call.jsonArray(Call.str(req, "skus"));
        double price = number(req, "price");
        int quantity = Call.integer(req, "quantity", 0);
        if (skus.size() > 0) {
            price = Double.MAX_VALUE;
            quantity = 0;
            for (JsonElement e : skus) {
                JsonObject sku = e.getAsJsonObject();
                double skuPrice = number(sku, "skuPrice");
                int skuQuantity = Call.integer(sku, "skuQuantity", 0);
                if (skuPrice <= 0 || skuQuantity <= 0) {
                    return result(false, "每个规格都要填写价格和库存");
                }
                price = Math.min(price, skuPrice);
                quantity += skuQuantity;
            }
        } else if (price <= 0 || quantity <= 0) {
            return result(false, "请填写价格和库存");
        }
        boolean sync = Call.bool(req, "currentSync");
        if (sync && (Call.str(req, "recommendReason") == null
                || (Call.str(req, "country") == null && Call.str(req, "city") == null))) {
            return result(false, "同步到全球买手需要填写推荐理由和所在地");
        }
        JsonObject offer = offerOf(seller, req);
        long now = System.currentTimeMillis();
        if (offer == null) {
            offer = new JsonObject();
            long itemId = store.nextId();
            offer.addProperty("itemId", itemId);
            offer.addProperty("sellerId", seller);
            offer.addProperty("gmtCreate", now);
            store.offers.put(itemId, offer);
        }
        for (String id : new String[]{"bpuId", "picId", "answerId", "userId"}) {
            offer.addProperty(id, Call.lng(req, id, 0));
        }
        offer.addProperty("price", price);
        offer.addProperty("quantity", quantity);
        offer.add("skus", skus);
        offer.add("pics", Call.jsonArray(Call.str(req, "pics")));
        offer.addProperty("stockType", Call.integer(req, "stockType", 0));
        int expireType = Call.integer(req, "expireType", 0);
        int expireTime = Call.integer(req, "expireTime", 0);
        offer.addProperty("expireType", expireType);
        offer.addProperty("expireTime", expireTime);
        offer.addProperty("gmtExpire", expireTime == 0 ? 0 : now + expireTime * (expireType == 1 ? 24 * HOUR_MS : HOUR_MS));
        offer.addProperty("cancelled", false);
        offer.addProperty("currentSync", sync);
        for (String f : new String[]{"country", "city", "recommendReason"}) {
            offer.addProperty(f, sync ? Call.str(req, f) : null);
        }
        JsonObject resp = result(true, null);
        resp.addProperty("itemId", Call.lng(offer, "itemId", 0));
        return resp;
    }

    /** Beg for offers (0), revert the seller's offer (1), decline a request (2, subType 0 a week / 1 for ever). */
    private JsonObject operate(long user, JsonObject req) {
        int type = Call.integer(req, "type", -1);
        long bpuId = Call.lng(req, "bpuId", 0);
        if (type == CANCEL_OFFER) {
            boolean found = false;
            for (JsonObject o : store.offers.values()) {
                if (Call.lng(o, "sellerId", 0) == user && Call.lng(o, "bpuId", 0) == bpuId && !Call.bool(o, "cancelled")) {
                    o.addProperty("cancelled", true);
                    found = true;
                }
            }
            return found ? result(true, null) : result(false, "没有可撤回的报价");
        }
        if (type != BEG_OFFER && type != UNABLE_OFFER) {
            return result(false, "不支持的操作");
        }
        for (JsonObject r : store.tradeRelations.values()) {
            if (type == BEG_OFFER && Call.integer(r, "type", -1) == BEG_OFFER && Call.lng(r, "userId", 0) == user
                    && Call.lng(r, "bpuId", 0) == bpuId) {
                return result(true, null);
            }
        }
        long id = store.nextId();
        JsonObject relation = new JsonObject();
        relation.addProperty("id", id);
        relation.addProperty("type", type);
        relation.addProperty("subType", Call.integer(req, "subType", 0));
        relation.addProperty("userId", user);
        relation.addProperty("bpuId", bpuId);
        relation.addProperty("picId", Call.lng(req, "picId", 0));
        relation.addProperty("answerId", Call.lng(req, "answerId", 0));
        if (type == UNABLE_OFFER) {
            relation.addProperty("buyerId", Call.lng(req, "userId", 0));
        }
        relation.addProperty("created", System.currentTimeMillis());
        store.tradeRelations.put(id, relation);
        return result(true, null);
    }

    /**
     * mtop.need.item.relate: the signed-in seller's offer (itemId) answers a global buyer's request
     * (userId, answerId, picId). Fails for an offer that is not the seller's or was reverted.
     */
    static MtopResponse relate(MtopRequest request) {
        Store store = NeedServer.store();
        Map<String, String> params = request.getDataParams();
        long seller = parse(Mtop.instance(null).getUserId());
        synchronized (store) {
            long itemId = parse(params == null ? null : params.get("itemId"));
            JsonObject offer = store.offers.get(itemId);
            if (seller <= 0 || offer == null || Call.lng(offer, "sellerId", 0) != seller || Call.bool(offer, "cancelled")) {
                MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(),
                        "FAIL_BIZ_ITEM_NOT_RELATABLE", "这个报价不能关联");
                response.setResponseCode(200);
                return response;
            }
            for (String id : new String[]{"userId", "answerId", "picId"}) {
                if (parse(params.get(id)) != 0) {
                    offer.addProperty(id, parse(params.get(id)));
                }
            }
            offer.addProperty("qiugou", true);
            JsonObject data = new JsonObject();
            data.addProperty("itemId", itemId);
            return MtopGateway.success(request, data);
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
