// Backend stand-in (the Need server is a host that cannot run here): the answer actions (group
// "need": publish an answer to a need or as a recommendation, the answer card, answer lists, the
// user's answer pictures, comments, removal, the bonus voucher); HomeMtopApis serves the MTOP
// like ("useful") marks.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers are kept in store.answers as AnswerCardDTO JSON (answerId = replyId, needId, needUserId,
 * userId, pics = AnswerTileDTO list, content, time, recommend for one without a need); comments in
 * store.comments (commentId, answerId, userId, parentUserId, commentContent, time); likes of an
 * answer are "useful:answerId:userId" in store.likes; opened bonuses in store.vouchers. A new
 * answer to a need sends the need's owner a message, a comment the answer's owner.
 */
public class AnswerServiceHandler extends ServiceHandler {

    static final int PAGE_SIZE = 10;
    /** comments sent with the answer card; the rest come page by page */
    static final int CARD_COMMENTS = 5;

    public AnswerServiceHandler(Store store) {
        super(store);
    }

    @Override
    public Set<String> actions() {
        return new HashSet<String>(Arrays.asList("publishAnswer", "publishAnswer2Tag", "checkItem", "publishComment",
                "renderAnswerCard", "renderAnswerList", "renderAnswerItemList", "renderAnswerPicsByUser",
                "renderAnswerComment", "removeAnswerDetail", "removeComment", "publishVoucher"));
    }

    @Override
    public Object handle(Call call) throws BizException {
        JsonObject req = call.request(0);
        synchronized (store) {
            switch (call.action) {
                case "publishAnswer":
                    return publish(call, req, false);
                case "publishAnswer2Tag":
                    return publish(call, req, true);
                case "checkItem":
                    return checkItem(req);
                case "publishComment":
                    return publishComment(call, req);
                case "renderAnswerCard":
                    return card(call, req);
                case "renderAnswerList":
                    return answerList(call, req);
                case "renderAnswerItemList":
                    return itemList(req);
                case "renderAnswerPicsByUser":
                    return picsByUser(call, req);
                case "renderAnswerComment":
                    return commentPage(req);
                case "removeAnswerDetail":
                    return removeAnswer(call, req);
                case "removeComment":
                    return removeComment(call, req);
                case "publishVoucher":
                    return publishVoucher(call, req);
                default:
                    throw new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + call.action);
            }
        }
    }

    // ---- publish

    /** A new answer (answerId 0) or an edit of the caller's own answer; recommend = without a need. */
    private JsonObject publish(Call call, JsonObject req, boolean recommend) throws BizException {
        long me = call.requireLogin();
        store.user(me);
        long needId = Call.lng(req, "needId", 0);
        long answerId = Call.lng(req, "answerId", 0);
        JsonArray pics = parsePics(Call.str(req, "pics"));
        JsonObject resp = NeedUserServiceHandler.response();
        if (pics.size() == 0) {
            return fail(resp, "NO_PICS", "请添加商品");
        }
        JsonObject need = needId > 0 ? store.needs.get(needId) : null;
        if (!recommend && need == null) {
            return fail(resp, "NEED_NOT_EXIST", "需求不存在");
        }
        JsonObject answer = answerId > 0 ? store.answers.get(answerId) : null;
        if (answerId > 0 && (answer == null || Call.lng(answer, "userId", 0) != me)) {
            return fail(resp, "ANSWER_NOT_EDITABLE", "这条推荐不能修改");
        }
        if (answer == null) {
            answerId = store.nextId();
            answer = new JsonObject();
            answer.addProperty("answerId", answerId);
            answer.addProperty("replyId", answerId);
            answer.addProperty("userId", me);
            answer.addProperty("time", System.currentTimeMillis());
            answer.addProperty("recommend", recommend);
            store.answers.put(answerId, answer);
        }
        answer.addProperty("needId", need == null ? 0 : needId);
        answer.addProperty("needUserId", need == null ? 0 : Call.lng(need, "userId", 0));
        if (req.has("tagId") && !req.get("tagId").isJsonNull()) {
            answer.addProperty("tagId", Call.lng(req, "tagId", 0));
        }
        for (JsonElement e : pics) {
            JsonObject tile = e.getAsJsonObject();
            if (Call.lng(tile, "picId", 0) == 0) {
                tile.addProperty("picId", store.nextId());
            }
            tile.addProperty("answerId", answerId);
            tile.addProperty("userId", me);
            tile.addProperty("needId", need == null ? 0 : needId);
        }
        answer.add("pics", pics);
        answer.addProperty("content", Call.str(pics.get(0).getAsJsonObject(), "content"));
        if (need != null && Call.lng(req, "answerId", 0) <= 0) {
            NewMessageServiceHandler.post(store, Call.lng(need, "userId", 0), me, NewMessageServiceHandler.ANSWER,
                    Call.str(answer, "content"), NewMessageServiceHandler.aboutAnswer(answer));
        }
        resp.addProperty("result", answerId);
        resp.addProperty("needId", need == null ? 0 : needId);
        return resp;
    }

    private static JsonArray parsePics(String pics) {
        if (pics == null || pics.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(pics);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    /** Brand, name, region, category and pictures of a known item (store.items, ItemDTO JSON by nid). */
    private JsonObject checkItem(JsonObject req) {
        JsonObject resp = NeedUserServiceHandler.response();
        JsonObject item = store.items.get(Call.lng(req, "itemId", 0));
        if (item == null) {
            return fail(resp, "ITEM_NOT_EXIST", "商品不存在");
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("name", Call.str(item, "title"));
        tag.addProperty("brand", Call.str(item, "brand"));
        tag.addProperty("brandId", Call.str(item, "brandId"));
        tag.addProperty("location", Call.str(item, "location"));
        tag.addProperty("category", Call.str(item, "category"));
        resp.add("tag", tag);
        JsonArray images = new JsonArray();
        if (Call.str(item, "imgUrl") != null) {
            images.add(Call.str(item, "imgUrl"));
        }
        resp.add("itemImageList", images);
        return resp;
    }

    // ---- answer card and lists

    private JsonObject answerOrFail(long answerId) throws BizException {
        JsonObject answer = store.answers.get(answerId);
        if (answer == null) {
            throw BizException.biz("ANSWER_NOT_EXIST", "推荐不存在");
        }
        return answer;
    }

    private JsonObject card(Call call, JsonObject req) throws BizException {
        long answerId = Call.lng(req, "answerId", 0);
        JsonObject answer = answerOrFail(answerId);
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("reply", cardJson(answer, call.userId, CARD_COMMENTS));
        long needId = Call.lng(answer, "needId", 0);
        JsonObject need = needId > 0 ? store.needs.get(needId) : null;
        JsonObject needDto = need == null ? new JsonObject() : need.deepCopy();
        needDto.addProperty("needId", needId);
        needDto.addProperty("virtualNeed", need == null);
        resp.add("need", needDto);
        JsonArray likers = new JsonArray();
        for (long userId : likers(answerId)) {
            likers.add(userJson(userId));
        }
        resp.add("relatedUsers", likers);
        JsonArray rmd = new JsonArray();
        List<JsonObject> others = newestFirst(store.answers.values());
        for (JsonObject other : others) {
            if (Call.lng(other, "answerId", 0) != answerId && rmd.size() < 4) {
                rmd.add(cardJson(other, call.userId, 0));
            }
        }
        resp.add("recommendItems", rmd);
        resp.add("recommendTags", new JsonArray());
        return resp;
    }

    /** AnswerCardDTO JSON of a stored answer as the viewer sees it, with up to `comments` comments. */
    private JsonObject cardJson(JsonObject answer, long viewer, int comments) {
        JsonObject card = answer.deepCopy();
        long answerId = Call.lng(answer, "answerId", 0);
        card.add("owner", userJson(Call.lng(answer, "userId", 0)));
        card.addProperty("likeCount", store.likeCount("useful", answerId));
        card.addProperty("liked", viewer > 0 && store.likes.contains("useful:" + answerId + ":" + viewer));
        List<JsonObject> list = commentsOf(answerId);
        card.addProperty("commentCount", list.size());
        JsonArray commentList = new JsonArray();
        for (int i = 0; i < Math.min(comments, list.size()); i++) {
            commentList.add(commentJson(list.get(i)));
        }
        card.add("commentList", commentList);
        long needId = Call.lng(answer, "needId", 0);
        JsonObject need = needId > 0 ? store.needs.get(needId) : null;
        JsonArray keywords = new JsonArray();
        if (need != null && need.has("keyWords") && need.get("keyWords").isJsonArray()) {
            keywords = need.getAsJsonArray("keyWords").deepCopy();
        }
        card.add("needKeywords", keywords);
        card.addProperty("pid", categoryOf(answer));
        card.addProperty("shareUrl", "https://h5.need.app/answer?answerId=" + answerId);
        return card;
    }

    /** The category id (pid) of the answer's first goods, 0 when it has none. */
    private static long categoryOf(JsonObject answer) {
        JsonArray pics = answer.has("pics") ? answer.getAsJsonArray("pics") : new JsonArray();
        if (pics.size() > 0 && pics.get(0).getAsJsonObject().has("tagInfo")
                && pics.get(0).getAsJsonObject().get("tagInfo").isJsonObject()) {
            try {
                return Long.parseLong(String.valueOf(Call.str(pics.get(0).getAsJsonObject().getAsJsonObject("tagInfo"), "pid")));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Answers of one need, newest first, from offset (the client counts from 1). */
    private JsonObject answerList(Call call, JsonObject req) {
        long needId = Call.lng(req, "needId", 0);
        int offset = Math.max(0, Call.integer(req, "offset", 1) - 1);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(store.answers.values())) {
            if (Call.lng(a, "needId", -1) == needId) {
                list.add(a);
            }
        }
        JsonArray cards = new JsonArray();
        int end = Math.min(offset + PAGE_SIZE, list.size());
        for (int i = Math.min(offset, end); i < end; i++) {
            cards.add(cardJson(list.get(i), call.userId, CARD_COMMENTS));
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("answerCards", cards);
        resp.addProperty("offset", end + 1);
        resp.addProperty("hasMore", end < list.size());
        return resp;
    }

    /** Items (store.items) that carry the brand or title of the answer picture's goods. */
    private JsonObject itemList(JsonObject req) {
        JsonObject tile = null;
        JsonObject answer = store.answers.get(Call.lng(req, "answerId", 0));
        if (answer != null && answer.has("pics")) {
            long picId = Call.lng(req, "picId", 0);
            for (JsonElement e : answer.getAsJsonArray("pics")) {
                if (tile == null || Call.lng(e.getAsJsonObject(), "picId", 0) == picId) {
                    tile = e.getAsJsonObject();
                }
            }
        }
        JsonObject tag = tile != null && tile.has("tagInfo") && tile.get("tagInfo").isJsonObject()
                ? tile.getAsJsonObject("tagInfo") : new JsonObject();
        String name = Call.str(tag, "name");
        List<JsonObject> matches = new ArrayList<JsonObject>();
        for (JsonObject item : store.items.values()) {
            String title = Call.str(item, "title");
            if (name != null && title != null && title.contains(name)) {
                matches.add(item);
            }
        }
        int offset = Math.max(0, Call.integer(req, "offset", 0));
        int end = Math.min(offset + PAGE_SIZE, matches.size());
        JsonArray items = new JsonArray();
        for (int i = Math.min(offset, end); i < end; i++) {
            items.add(matches.get(i).deepCopy());
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("itemLists", items);
        resp.add("picList", new JsonArray());
        resp.addProperty("offset", end);
        resp.addProperty("totalCnt", matches.size());
        resp.addProperty("hasMore", end < matches.size());
        resp.addProperty("noItems", matches.isEmpty());
        return resp;
    }

    /** The signed-in user's answer pictures, newest first, after the cursor picId (0 = from the newest). */
    private JsonObject picsByUser(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        List<JsonObject> tiles = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(store.answers.values())) {
            if (Call.lng(a, "userId", 0) == me && a.has("pics")) {
                for (JsonElement e : a.getAsJsonArray("pics")) {
                    tiles.add(e.getAsJsonObject());
                }
            }
        }
        long after = Call.lng(req, "picId", 0);
        int start = 0;
        for (int i = 0; after > 0 && i < tiles.size(); i++) {
            if (Call.lng(tiles.get(i), "picId", 0) == after) {
                start = i + 1;
            }
        }
        int end = Math.min(start + PAGE_SIZE, tiles.size());
        JsonArray page = new JsonArray();
        for (int i = Math.min(start, end); i < end; i++) {
            page.add(tiles.get(i).deepCopy());
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("answerPics", page);
        resp.addProperty("hasMore", end < tiles.size());
        resp.addProperty("timestamp", System.currentTimeMillis());
        resp.addProperty("picId", end > 0 ? Call.lng(tiles.get(end - 1), "picId", 0) : after);
        return resp;
    }

    // ---- comments

    /** Comments of an answer, newest first. */
    private List<JsonObject> commentsOf(long answerId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(store.comments.values())) {
            if (Call.lng(c, "answerId", 0) == answerId) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject dto = new JsonObject();
        dto.addProperty("commentId", Call.lng(c, "commentId", 0));
        dto.addProperty("commentContent", Call.str(c, "commentContent"));
        dto.add("commenter", userJson(Call.lng(c, "userId", 0)));
        long parent = Call.lng(c, "parentUserId", 0);
        if (parent > 0) {
            dto.add("parentCommenter", userJson(parent));
        }
        dto.addProperty("replyId", Call.lng(c, "answerId", 0));
        dto.addProperty("replyUserId", Call.lng(c, "answerUserId", 0));
        dto.addProperty("needId", Call.lng(c, "needId", 0));
        dto.addProperty("time", Call.lng(c, "time", 0));
        return dto;
    }

    /** The comments older than the cursor comment (commentId), one page. */
    private JsonObject commentPage(JsonObject req) throws BizException {
        long answerId = Call.lng(req, "answerId", 0);
        answerOrFail(answerId);
        List<JsonObject> list = commentsOf(answerId);
        long after = Call.lng(req, "commentId", 0);
        int start = 0;
        for (int i = 0; after > 0 && i < list.size(); i++) {
            if (Call.lng(list.get(i), "commentId", 0) == after) {
                start = i + 1;
            }
        }
        int end = Math.min(start + PAGE_SIZE, list.size());
        JsonArray comments = new JsonArray();
        for (int i = Math.min(start, end); i < end; i++) {
            comments.add(commentJson(list.get(i)));
        }
        JsonObject resp = NeedUserServiceHandler.response();
        resp.add("comments", comments);
        resp.addProperty("commentCnt", list.size());
        resp.addProperty("hasNext", end < list.size());
        return resp;
    }

    private JsonObject publishComment(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        store.user(me);
        long answerId = Call.lng(req, "answerId", 0);
        JsonObject answer = answerOrFail(answerId);
        String text = Call.str(req, "commentText");
        JsonObject resp = NeedUserServiceHandler.response();
        if (text == null || text.trim().isEmpty()) {
            return fail(resp, "EMPTY_COMMENT", "评论不能为空");
        }
        long commentId = store.nextId();
        JsonObject c = new JsonObject();
        c.addProperty("commentId", commentId);
        c.addProperty("answerId", answerId);
        c.addProperty("answerUserId", Call.lng(answer, "userId", 0));
        c.addProperty("needId", Call.lng(answer, "needId", 0));
        c.addProperty("userId", me);
        c.addProperty("parentUserId", Call.lng(req, "parentUserId", 0));
        c.addProperty("commentContent", text.trim());
        c.addProperty("time", System.currentTimeMillis());
        store.comments.put(commentId, c);
        NewMessageServiceHandler.post(store, Call.lng(answer, "userId", 0), me, NewMessageServiceHandler.COMMENT,
                text.trim(), NewMessageServiceHandler.aboutAnswer(answer));
        resp.addProperty("commentId", commentId);
        resp.addProperty("timestamp", Call.lng(c, "time", 0));
        resp.add("loginUser", userJson(me));
        return resp;
    }

    // ---- removal

    /** The owner removes the answer with its comments and likes. */
    private JsonObject removeAnswer(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        long answerId = Call.lng(req, "answerId", 0);
        JsonObject answer = answerOrFail(answerId);
        JsonObject resp = NeedUserServiceHandler.response();
        if (Call.lng(answer, "userId", 0) != me) {
            return fail(resp, "NOT_OWNER", "只能删除自己的推荐");
        }
        store.answers.remove(answerId);
        for (JsonObject c : commentsOf(answerId)) {
            store.comments.remove(Call.lng(c, "commentId", 0));
        }
        store.likes.removeIf(like -> like.startsWith("useful:" + answerId + ":"));
        return resp;
    }

    /** The comment's author (or the answer's owner) removes a comment. */
    private JsonObject removeComment(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        long commentId = Call.lng(req, "commentId", 0);
        JsonObject c = store.comments.get(commentId);
        JsonObject resp = NeedUserServiceHandler.response();
        if (c == null) {
            return fail(resp, "COMMENT_NOT_EXIST", "评论不存在");
        }
        if (Call.lng(c, "userId", 0) != me && Call.lng(c, "answerUserId", 0) != me) {
            return fail(resp, "NOT_AUTHOR", "只能删除自己的评论");
        }
        store.comments.remove(commentId);
        return resp;
    }

    // ---- bonus

    /** Opens the bonus of an answer picture once per user. */
    private JsonObject publishVoucher(Call call, JsonObject req) throws BizException {
        long me = call.requireLogin();
        long answerId = Call.lng(req, "answerId", 0);
        long picId = Call.lng(req, "picId", 0);
        JsonObject resp = new JsonObject();
        for (JsonObject v : store.vouchers.values()) {
            if (Call.lng(v, "userId", 0) == me && Call.lng(v, "answerId", 0) == answerId
                    && Call.lng(v, "picId", 0) == picId) {
                resp.addProperty("success", false);
                resp.addProperty("resultMessage", "红包已经拆过啦");
                resp.addProperty("errorCode", "VOUCHER_OPENED");
                return resp;
            }
        }
        long id = store.nextId();
        JsonObject v = new JsonObject();
        v.addProperty("voucherId", id);
        v.addProperty("userId", me);
        v.addProperty("answerId", answerId);
        v.addProperty("picId", picId);
        v.addProperty("time", System.currentTimeMillis());
        store.vouchers.put(id, v);
        resp.addProperty("success", true);
        return resp;
    }

    // ---- helpers

    private List<Long> likers(long answerId) {
        List<Long> ids = new ArrayList<Long>();
        String prefix = "useful:" + answerId + ":";
        for (String like : store.likes) {
            if (like.startsWith(prefix)) {
                ids.add(Long.parseLong(like.substring(prefix.length())));
            }
        }
        Collections.reverse(ids);
        return ids;
    }

    private JsonObject userJson(long userId) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        Store.User u = store.findUser(userId);
        if (u != null) {
            o.addProperty("userNick", u.nick);
            o.addProperty("userIcon", u.icon);
        }
        return o;
    }

    private static List<JsonObject> newestFirst(java.util.Collection<JsonObject> values) {
        List<JsonObject> list = new ArrayList<JsonObject>(values);
        Collections.reverse(list);
        return list;
    }

    private static JsonObject fail(JsonObject resp, String code, String message) {
        resp.addProperty("success", false);
        resp.addProperty("errorCode", code);
        resp.addProperty("resultMessage", message);
        return resp;
    }
}
