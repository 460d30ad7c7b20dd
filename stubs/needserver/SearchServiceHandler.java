// Backend stand-in (the Need server is a host that cannot run here): the search service (group
// "need", the actions of INeedSearchService).
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Searches the stored text: needs by their words and description, tags by name, products
 * (store.items) by title, brands by name. The keyword is split on white space and a record matches
 * when every word occurs in its text (case is ignored). Requests are NeedSearchRequest JSON
 * (keyword, currentPage 1-based, pageSize); answers are NeedSearchResponse or
 * RecommendWordResponse JSON.
 */
public class SearchServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = 10;
    /** products shown beside the needs on the first result page */
    static final int BPU_PREVIEW = 4;
    static final int HOT_KEYWORDS = 10;
    /** KeywordDTO.suggestType of a highlighted word; other words are plain */
    static final int LIGHT = 1;
    static final int NO_LIGHT = 0;

    public SearchServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("getHotKeywords", "searchAll", "searchNeeds", "searchBpu",
                "searchBpuList", "searchBrands", "searchCategory", "getRecommendKeywords", "getBuyerOrderItems"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        switch (call.action) {
            case "getHotKeywords": {
                JsonObject resp = new JsonObject();
                resp.add("hotKeywordArray", hotKeywords());
                return resp;
            }
            case "searchAll":
                return searchAll(call, req);
            case "searchNeeds": {
                JsonObject resp = new JsonObject();
                needPage(resp, call, req);
                return resp;
            }
            case "searchBpu":
            case "searchBpuList": {
                JsonObject resp = new JsonObject();
                bpuPage(resp, terms(Call.str(req, "keyword")), page(req), size(req));
                return resp;
            }
            case "searchBrands":
                return brands(terms(Call.str(req, "keyword")));
            case "searchCategory":
                return categories();
            case "getRecommendKeywords":
                return recommendKeywords(call);
            case "getBuyerOrderItems":
                return buyerOrderItems(call, req);
            default:
                throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
        }
    }

    // ---- matching ----

    /** The lower-case words of a keyword; empty for a blank one. */
    static List<String> terms(String keyword) {
        List<String> terms = new ArrayList<String>();
        if (keyword != null) {
            for (String t : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (t.length() > 0) {
                    terms.add(t);
                }
            }
        }
        return terms;
    }

    static boolean matchesAll(String text, List<String> terms) {
        if (terms.isEmpty() || text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String t : terms) {
            if (!lower.contains(t)) {
                return false;
            }
        }
        return true;
    }

    /** The words of a need: its keyWords, else its description as one word. */
    private static List<String> needWords(JsonObject need) {
        List<String> words = new ArrayList<String>();
        JsonElement kw = need.get("keyWords");
        if (kw != null && kw.isJsonArray()) {
            for (JsonElement e : kw.getAsJsonArray()) {
                if (e.isJsonPrimitive() && e.getAsString().trim().length() > 0) {
                    words.add(e.getAsString().trim());
                }
            }
        }
        String desc = Call.str(need, "desc");
        if (words.isEmpty() && desc != null && desc.trim().length() > 0) {
            words.add(desc.trim());
        }
        return words;
    }

    private static String needText(JsonObject need) {
        StringBuilder sb = new StringBuilder();
        for (String w : needWords(need)) {
            sb.append(w).append(' ');
        }
        String desc = Call.str(need, "desc");
        return desc == null ? sb.toString() : sb.append(desc).toString();
    }

    private static int page(JsonObject req) {
        return Math.max(1, Call.integer(req, "currentPage", 1));
    }

    /** The request's page size; the client leaves it at 1 unless it asks for a size. */
    private static int size(JsonObject req) {
        int size = Call.integer(req, "pageSize", 1);
        return size > 1 ? size : PAGE_SIZE;
    }

    // ---- actions ----

    /** The words most needs are made of, most frequent first; the first three are highlighted. */
    private JsonArray hotKeywords() {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        List<JsonObject> needs = new ArrayList<JsonObject>(store.needs.values());
        Collections.reverse(needs);
        for (JsonObject need : needs) {
            for (String w : new java.util.LinkedHashSet<String>(needWords(need))) {
                Integer n = counts.get(w);
                counts.put(w, n == null ? 1 : n + 1);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        // stable: equal counts keep the newest need's words first
        Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
        JsonArray array = new JsonArray();
        for (int i = 0; i < entries.size() && i < HOT_KEYWORDS; i++) {
            array.add(keyword(entries.get(i).getKey(), i < 3 ? LIGHT : NO_LIGHT, false));
        }
        return array;
    }

    static JsonObject keyword(String name, int suggestType, boolean needPublish) {
        JsonObject k = new JsonObject();
        k.addProperty("name", name);
        k.addProperty("suggestType", suggestType);
        k.addProperty("needPublish", needPublish);
        return k;
    }

    /** First result page: matching tags, the first page of needs, the question to ask, products. */
    private JsonObject searchAll(Call call, JsonObject req) {
        List<String> terms = terms(Call.str(req, "keyword"));
        JsonObject resp = new JsonObject();
        JsonArray tags = new JsonArray();
        Set<String> seen = new HashSet<String>();
        List<JsonObject> allTags = new ArrayList<JsonObject>(store.tags.values());
        allTags.addAll(store.interestTags.values());
        for (JsonObject tag : allTags) {
            String name = Call.str(tag, "name");
            if (name != null && !terms.isEmpty() && matchesAny(name, terms) && seen.add(name)) {
                JsonObject t = new JsonObject();
                t.addProperty("tagId", Call.lng(tag, "tagId", Call.lng(tag, "id", 0)));
                t.addProperty("name", name);
                t.addProperty("type", Call.integer(tag, "type", 0));
                tags.add(t);
            }
        }
        resp.add("tagArray", tags);
        needPage(resp, call, req);
        JsonArray suggestions = new JsonArray();
        if (!terms.isEmpty()) {
            // the words typed, asked as a need: the last is what is wanted, the others describe it
            JsonArray words = new JsonArray();
            for (int i = 0; i < terms.size(); i++) {
                boolean last = i == terms.size() - 1;
                words.add(keyword(terms.get(i), last ? NO_LIGHT : LIGHT, !last));
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("keywords", words);
            suggestions.add(suggestion);
        }
        resp.add("suggestionArray", suggestions);
        bpuPage(resp, terms, 1, BPU_PREVIEW);
        return resp;
    }

    private static boolean matchesAny(String text, List<String> terms) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String t : terms) {
            if (lower.contains(t) || t.contains(lower)) {
                return true;
            }
        }
        return false;
    }

    /** One page of matching needs, newest first, each with its first answer and highlights. */
    private void needPage(JsonObject resp, Call call, JsonObject req) {
        List<String> terms = terms(Call.str(req, "keyword"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        List<JsonObject> needs = new ArrayList<JsonObject>(store.needs.values());
        Collections.reverse(needs);
        for (JsonObject need : needs) {
            if (matchesAll(needText(need), terms)) {
                found.add(need);
            }
        }
        int page = page(req);
        int size = size(req);
        int from = (page - 1) * size;
        JsonArray array = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            JsonObject line = new JsonObject();
            line.add("need", needJson(found.get(i), terms));
            JsonObject reply = firstAnswer(Call.lng(found.get(i), "needId", 0));
            if (reply != null) {
                line.add("reply", reply);
            }
            array.add(line);
        }
        resp.add("needArray", array);
        resp.addProperty("needSearchResultCount", found.size());
        resp.addProperty("hasMoreNeed", found.size() > from + size);
        resp.addProperty("currentPage", page);
        resp.addProperty("totalPage", (found.size() + size - 1) / size);
    }

    /** NeedDTO JSON with counts from the store and the typed words marked in each of its words. */
    private JsonObject needJson(JsonObject need, List<String> terms) {
        JsonObject n = need.deepCopy();
        long needId = Call.lng(need, "needId", 0);
        List<String> words = needWords(need);
        JsonArray keyWords = new JsonArray();
        JsonArray groups = new JsonArray();
        for (String w : words) {
            keyWords.add(w);
            JsonArray ranges = new JsonArray();
            String lower = w.toLowerCase(Locale.ROOT);
            for (String t : terms) {
                for (int i = lower.indexOf(t); i >= 0; i = lower.indexOf(t, i + t.length())) {
                    JsonObject range = new JsonObject();
                    range.addProperty("start", i);
                    // the end is inclusive
                    range.addProperty("end", i + t.length() - 1);
                    ranges.add(range);
                }
            }
            groups.add(ranges);
        }
        n.add("keyWords", keyWords);
        JsonObject map = new JsonObject();
        map.add("keyWordsJson", groups);
        JsonObject highlight = new JsonObject();
        highlight.add("highlightMap", map);
        n.add("highlightDTO", highlight);
        n.addProperty("needCount", store.likeCount("need", needId));
        n.addProperty("replyCount", store.countBy(store.answers, "needId", needId));
        return n;
    }

    private JsonObject firstAnswer(long needId) {
        for (JsonObject a : store.answers.values()) {
            if (Call.lng(a, "needId", -1) == needId) {
                JsonObject r = a.deepCopy();
                if (!r.has("replyId")) {
                    r.addProperty("replyId", Call.lng(a, "answerId", Call.lng(a, "id", 0)));
                }
                return r;
            }
        }
        return null;
    }

    /** One page of products whose title holds every word, as AnswerTileDTO JSON (the catalogue's tile). */
    private void bpuPage(JsonObject resp, List<String> terms, int page, int size) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject item : store.items.values()) {
            if (matchesAll(Call.str(item, "title"), terms)) {
                found.add(item);
            }
        }
        int from = (page - 1) * size;
        JsonArray array = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            JsonObject item = found.get(i);
            JsonObject ids = new JsonObject();
            ids.add("bpuId", item.get("bpuId"));
            JsonObject tile = new CatalogServiceHandler(store).tile(ids);
            tile.addProperty("content", Call.str(item, "title"));
            array.add(tile);
        }
        resp.add("bpuArray", array);
        resp.addProperty("bpuSearchResultCount", found.size());
        resp.addProperty("hasMoreBpu", found.size() > from + size);
    }

    /** Brands whose name holds every word (all brands for a blank keyword), as RecommendWordResponse. */
    private JsonObject brands(List<String> terms) {
        JsonArray list = new JsonArray();
        for (JsonObject brand : store.brands.values()) {
            String name = Call.str(brand, "name");
            if (name != null && (terms.isEmpty() || matchesAll(name, terms))) {
                JsonObject k = keyword(name, NO_LIGHT, false);
                k.addProperty("brandId", Call.lng(brand, "brandId", 0));
                list.add(k);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("brands", list);
        return resp;
    }

    /** The tag catalogue as categories (NeedSearchResponse.categorys). */
    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonObject tag : store.interestTags.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("vid", Call.lng(tag, "tagId", 0));
            c.addProperty("name", Call.str(tag, "name"));
            list.add(c);
        }
        JsonObject resp = new JsonObject();
        resp.add("categorys", list);
        return resp;
    }

    /**
     * Words that come with a word in the stored needs (params pageSize, userId, keyWord): for no
     * word, the describing words used most; for a word, the other words of the needs that hold it.
     */
    private JsonArray recommendKeywords(Call call) {
        JsonElement kw = call.param(2);
        String word = kw.isJsonObject() ? Call.str(kw.getAsJsonObject(), "name") : null;
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        List<JsonObject> needs = new ArrayList<JsonObject>(store.needs.values());
        Collections.reverse(needs);
        for (JsonObject need : needs) {
            List<String> words = needWords(need);
            if (word != null && !words.contains(word)) {
                continue;
            }
            // the last word names the thing; the ones before describe it
            for (int i = 0; i < words.size() - 1; i++) {
                if (!words.get(i).equals(word)) {
                    Integer n = counts.get(words.get(i));
                    counts.put(words.get(i), n == null ? 1 : n + 1);
                }
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            array.add(keyword(e.getKey(), NO_LIGHT, true));
        }
        return array;
    }

    /** The products of the offers the signed-in user bought (ItemDTO JSON), one page (pageNum 1-based). */
    private JsonObject buyerOrderItems(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        int pageNum = Math.max(1, Call.integer(req, "pageNum", 1));
        List<JsonObject> bought = new ArrayList<JsonObject>();
        for (JsonObject offer : store.offers.values()) {
            if (offer.has("sold") && offer.getAsJsonArray("sold").contains(new JsonPrimitive(me))) {
                bought.add(offer);
            }
        }
        int from = (pageNum - 1) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (int i = from; i < bought.size() && i < from + PAGE_SIZE; i++) {
            JsonObject offer = bought.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("nid", Call.lng(offer, "itemId", 0));
            item.addProperty("price", Call.str(offer, "price"));
            JsonObject bpu = store.items.get(Call.lng(offer, "bpuId", 0));
            item.addProperty("title", bpu == null ? null : Call.str(bpu, "title"));
            item.addProperty("imgUrl", bpu == null ? null : Call.str(bpu, "mainPic"));
            items.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("items", items);
        resp.addProperty("hasMoreItems", bought.size() > from + PAGE_SIZE);
        return resp;
    }
}
