// Backend stand-in (the Need server is a host that cannot run here): the GraphQL gate's catalogue
// queries (store matching, a brand's or the editors' categories and products), computed from the
// store the way CatalogServiceHandler reads it.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogGraphQl {

    private CatalogGraphQl() {
    }

    /** The data object of a catalogue query, or null when the operation is not one of them. */
    static JsonObject execute(Store store, String op, JsonObject vars, long userId) throws BizException {
        synchronized (store) {
            CatalogServiceHandler catalog = new CatalogServiceHandler(store);
            if ("shop_inside_match_query".equals(op)) {
                return wrap(storeMatching(catalog, store, vars, userId));
            }
            if ("brand_cat_list_query".equals(op) || "operate_cat_list_query".equals(op)) {
                long brandId = Call.lng(vars, "brandId", 0);
                if ("brand_cat_list_query".equals(op) && brandId == 0) {
                    throw BizException.biz("BAD_PARAMS", "缺少品牌");
                }
                return wrap(categories(products(store, "brand_cat_list_query".equals(op), brandId, 0)));
            }
            if ("brand_bpu_list_query".equals(op) || "operate_bpu_list_query".equals(op)) {
                boolean byBrand = "brand_bpu_list_query".equals(op);
                return wrap(productPage(catalog, products(store, byBrand, Call.lng(vars, "brandId", 0),
                        Call.lng(vars, "catId", 0)), Call.integer(vars, "offset", 0), userId));
            }
            return null;
        }
    }

    private static JsonObject wrap(JsonObject response) {
        JsonObject data = new JsonObject();
        data.add("response", response);
        return data;
    }

    /** The brand's products (byBrand), or those the editors recommend; catId 0 = every category. */
    static List<JsonObject> products(Store store, boolean byBrand, long brandId, long catId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject item : store.items.values()) {
            boolean inList = byBrand ? Call.lng(item, "brandId", 0) == brandId : Call.bool(item, "operate");
            if (inList && (catId == 0 || Call.lng(item, "catId", 0) == catId)) {
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject categories(List<JsonObject> products) {
        Map<Long, String> cats = new LinkedHashMap<Long, String>();
        for (JsonObject item : products) {
            cats.put(Call.lng(item, "catId", 0), Call.str(item, "catName"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> e : cats.entrySet()) {
            JsonObject cat = new JsonObject();
            cat.addProperty("catId", e.getKey());
            cat.addProperty("catName", e.getValue());
            list.add(cat);
        }
        JsonObject response = new JsonObject();
        response.add("catList", list);
        return response;
    }

    private static JsonObject bpuDetail(JsonObject item) {
        JsonObject detail = new JsonObject();
        detail.addProperty("mainPic", Call.str(item, "mainPic"));
        detail.addProperty("showTitle", Call.str(item, "title"));
        return detail;
    }

    /** One page of products: each with the viewer's own live offer price and the ask/sold counts. */
    private static JsonObject productPage(CatalogServiceHandler catalog, List<JsonObject> products, int offset, long userId) {
        offset = Math.max(0, offset);
        int end = Math.min(products.size(), offset + GraphQlGate.PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject item : products.subList(Math.min(offset, end), end)) {
            long bpuId = Call.lng(item, "bpuId", 0);
            JsonObject row = new JsonObject();
            row.addProperty("bpuId", bpuId);
            row.add("bpuDetail", bpuDetail(item));
            for (JsonObject offer : userId > 0 ? catalog.offersOf(userId, bpuId) : new ArrayList<JsonObject>()) {
                if (CatalogServiceHandler.live(offer) && !row.has("recordDetail")) {
                    JsonObject itemDetail = new JsonObject();
                    itemDetail.addProperty("price", CatalogServiceHandler.priceText(offer));
                    JsonObject record = new JsonObject();
                    record.add("itemDetail", itemDetail);
                    row.add("recordDetail", record);
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("askPriceCnt", catalog.askCount(bpuId));
            counts.addProperty("soleCnt", catalog.soldCount(bpuId));
            row.add("bpuRelateCnt", counts);
            list.add(row);
        }
        JsonObject response = new JsonObject();
        response.addProperty("offset", end);
        response.addProperty("hasMore", end < products.size());
        response.add("bpuReportList", list);
        return response;
    }

    /**
     * Products buyers ask offers for that the seller has not offered on yet, each with the seller's
     * own live offers on products of the same brand (the shop's similar items); products with no
     * similar item are left out.
     */
    private static JsonObject storeMatching(CatalogServiceHandler catalog, Store store, JsonObject vars, long seller) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<Long, List<JsonObject>> e : catalog.requestsByProduct().entrySet()) {
            long bpuId = e.getKey();
            JsonObject item = store.items.get(bpuId);
            if (item == null || !catalog.offersOf(seller, bpuId).isEmpty() || catalog.unableMark(seller, bpuId) != null) {
                continue;
            }
            JsonArray similar = new JsonArray();
            for (JsonObject offer : store.offers.values()) {
                JsonObject other = store.items.get(Call.lng(offer, "bpuId", 0));
                if (Call.lng(offer, "sellerId", 0) == seller && CatalogServiceHandler.live(offer) && other != null
                        && Call.lng(other, "brandId", -1) == Call.lng(item, "brandId", -2)) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("title", Call.str(other, "title"));
                    detail.addProperty("imgUrl", Call.str(other, "mainPic"));
                    detail.addProperty("quantity", Call.integer(offer, "quantity", 0));
                    JsonObject s = new JsonObject();
                    s.addProperty("itemId", Call.lng(offer, "itemId", 0));
                    s.addProperty("zkPrice", CatalogServiceHandler.priceText(offer));
                    s.add("itemDetail", detail);
                    similar.add(s);
                }
            }
            if (similar.size() == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("bpuId", bpuId);
            row.addProperty("sellCount", catalog.soldCount(bpuId));
            row.addProperty("questNum", catalog.askCount(bpuId));
            row.add("bpuDetail", bpuDetail(item));
            row.add("itemList", similar);
            rows.add(row);
        }
        int offset = Math.max(0, Call.integer(vars, "offsetParam", 0));
        int end = Math.min(rows.size(), offset + GraphQlGate.PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(offset, end), end)) {
            list.add(row);
        }
        JsonObject response = new JsonObject();
        response.addProperty("offset", end);
        response.addProperty("total", rows.size());
        response.addProperty("hasMore", end < rows.size());
        response.add("bpuList", list);
        return response;
    }

    /** The editors' recommended products for the brand discovery header (up to three pictures). */
    static JsonObject operateReport(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject item : products(store, false, 0, 0)) {
            JsonObject detail = new JsonObject();
            detail.addProperty("mainPic", Call.str(item, "mainPic"));
            detail.addProperty("bpuId", Call.lng(item, "bpuId", 0));
            JsonObject operate = new JsonObject();
            operate.add("operateDetail", detail);
            list.add(operate);
        }
        if (list.size() == 0) {
            return null;
        }
        JsonObject report = new JsonObject();
        report.addProperty("operateText", list.size() + "件推荐好物");
        report.add("operateList", list);
        return report;
    }
}
