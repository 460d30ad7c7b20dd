// Backend stand-in (the Need server is a host that cannot run here): the GraphQL gate. A query
// (the text of an app asset need/<qlId>.tql) is answered by the resolver named after its
// operation ("query <name>(...)"), computing rows from the store; paramMap carries the variables.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GraphQlGate {

    static final int PAGE_SIZE = 20;
    private static final Pattern OPERATION = Pattern.compile("query\\s+(\\w+)");

    /** The operation name of a query text, or null. */
    static String operation(String query) {
        if (query == null) {
            return null;
        }
        Matcher m = OPERATION.matcher(query);
        return m.find() ? m.group(1) : null;
    }

    /** The data object of the answer; BizException for an unknown query or bad variables. */
    static JsonObject execute(Store store, Map<String, String> request, long userId) throws BizException {
        String op = operation(request == null ? null : request.get("graphqlQuery"));
        JsonObject vars = new JsonObject();
        String paramMap = request == null ? null : request.get("paramMap");
        if (paramMap != null && paramMap.length() > 0 && !"null".equals(paramMap)) {
            try {
                vars = JsonParser.parseString(paramMap).getAsJsonObject();
            } catch (RuntimeException e) {
                throw BizException.biz("BAD_PARAMS", "参数有误");
            }
        }
        if ("query_new_tag".equals(op)) {
            return NeedDetailServiceHandler.tagPage(store, vars, userId);
        }
        if ("brands_list_query".equals(op)) {
            return brandsList(store, vars, userId);
        }
        JsonObject catalogue = CatalogGraphQl.execute(store, op, vars, userId);
        if (catalogue != null) {
            return catalogue;
        }
        throw BizException.biz("QUERY_NOT_SERVED", "不支持的查询");
    }

    /** One page of the brand catalogue with each brand's follower and item counts. */
    private static JsonObject brandsList(Store store, JsonObject vars, long userId) {
        synchronized (store) {
            List<JsonObject> brands = new ArrayList<JsonObject>(store.brands.values());
            int offset = Math.max(0, Call.integer(vars, "offset", 0));
            JsonArray list = new JsonArray();
            for (int i = offset; i < brands.size() && i < offset + PAGE_SIZE; i++) {
                JsonObject b = brands.get(i);
                long id = Call.lng(b, "brandId", 0);
                JsonObject detail = new JsonObject();
                detail.addProperty("name", Call.str(b, "name"));
                detail.addProperty("logo", Call.str(b, "logo"));
                JsonObject counts = new JsonObject();
                counts.addProperty("onlineCnt", store.countBy(store.items, "brandId", id));
                counts.addProperty("focusCnt", store.likeCount("brand", id));
                JsonObject item = new JsonObject();
                item.addProperty("brandId", id);
                item.addProperty("recommendType", userId > 0 && store.likes.contains("brand:" + id + ":" + userId) ? 1 : 0);
                item.add("brandDetail", detail);
                item.add("brandRelateCnt", counts);
                list.add(item);
            }
            int next = Math.min(brands.size(), offset + PAGE_SIZE);
            JsonObject response = new JsonObject();
            response.addProperty("offset", next);
            response.addProperty("hasMore", next < brands.size());
            response.add("brandList", list);
            JsonObject report = Call.bool(vars, "skipOperateList") ? null : CatalogGraphQl.operateReport(store);
            if (report != null) {
                response.add("bpuReport", report);
            }
            JsonObject data = new JsonObject();
            data.add("response", response);
            return data;
        }
    }
}
