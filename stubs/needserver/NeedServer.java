// Backend stand-in: the Need server is a host that cannot run here. It receives the ACDS message
// text that the client sends through the push gateway (or the MTOP degraded route), dispatches
// group "need" RPCs by action to one handler per service interface over an in-memory store, and
// answers in the ACDS reply format.
package needserver;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NeedServer {

    private static final String TAG = "NeedServer";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static Store store = new Store();
    private static final Map<String, ServiceHandler> handlers = new LinkedHashMap<String, ServiceHandler>();
    private static final List<String> received = new ArrayList<String>();

    static {
        register(new NeedUserServiceHandler(store));
        register(new PeopleServiceHandler(store));
        register(new HomeServiceHandler(store));
        register(new NeedDetailServiceHandler(store));
        register(new AnswerServiceHandler(store));
        register(new BuyOperateServiceHandler(store));
        register(new CatalogServiceHandler(store));
        register(new MemberCenterServiceHandler(store));
        register(new NewMessageServiceHandler(store));
        register(new SearchServiceHandler(store));
        MtopGateway.install();
    }

    /** Brings the backend up (its MTOP side included); called when the app binds to the gateway. */
    public static void start() {
        MtopGateway.install();
    }

    /** Adds the handler of one service interface; its actions replace earlier ones of the same name. */
    public static synchronized void register(ServiceHandler handler) {
        for (String action : handler.actions()) {
            handlers.put(action, handler);
        }
    }

    public static synchronized Store store() {
        return store;
    }

    /** Empties the store (tests): every handler is rebuilt over a fresh store. */
    public static synchronized void reset() {
        store = new Store();
        List<ServiceHandler> old = new ArrayList<ServiceHandler>(new java.util.LinkedHashSet<ServiceHandler>(handlers.values()));
        handlers.clear();
        for (ServiceHandler h : old) {
            try {
                register(h.getClass().getDeclaredConstructor(Store.class).newInstance(store));
            } catch (Exception e) {
                throw new IllegalStateException("cannot rebuild " + h.getClass(), e);
            }
        }
        received.clear();
    }

    /**
     * Operator call: a purchase made outside the app (in the shop), of the offer itemId by the user
     * buyerId; the offer's "sold" keeps the buyer of each purchase. False when there is no such offer.
     */
    public static boolean purchase(long itemId, long buyerId) {
        Store s = store();
        synchronized (s) {
            JsonObject offer = s.offers.get(itemId);
            if (offer == null) {
                return false;
            }
            if (!offer.has("sold")) {
                offer.add("sold", new JsonArray());
            }
            offer.getAsJsonArray("sold").add(buyerId);
            return true;
        }
    }

    /** "route group/action" of every RPC received so far, route "accs" or "mtop" (tests). */
    public static synchronized List<String> received() {
        return new ArrayList<String>(received);
    }

    /** Gateway entry: the request bytes of one service; null when the message needs no reply. */
    public static byte[] handle(String serviceId, byte[] request) {
        if (request == null || !"acds".equals(serviceId)) {
            return null;
        }
        String reply = handleText(new String(request, UTF8), "accs");
        return reply == null ? null : reply.getBytes(UTF8);
    }

    /**
     * One ACDS message text in, the reply text out (null for acks, which get no reply); route
     * names the way it came (accs, mtop).
     */
    public static String handleText(String text, String route) {
        int split = text.indexOf("\r\n\r\n");
        String head = split < 0 ? text : text.substring(0, split);
        String body = split < 0 ? "" : text.substring(split + 4);
        String[] lines = head.split("\r\n");
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (int i = 1; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                headers.put(lines[i].substring(0, eq), lines[i].substring(eq + 1));
            }
        }
        String msgType = headers.get("msgType");
        if (msgType == null || "ack".equals(msgType)) {
            return null;
        }
        if (!"rpc".equals(msgType)) {
            return syncReply(msgType, headers);
        }
        return rpc(headers, body, route);
    }

    private static String rpc(Map<String, String> headers, String body, String route) {
        long userId = 0;
        try {
            userId = Long.parseLong(headers.get("userId"));
        } catch (RuntimeException e) {
            // not signed in
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(headers, new BizException(6001, "BAD_REQUEST", "请求无法读取"));
        }
        String group = Call.str(request, "group");
        String action = Call.str(request, "action");
        JsonElement params = request.get("params");
        Call call = new Call(group, action, userId, params != null && params.isJsonArray() ? params.getAsJsonArray() : new JsonArray());
        ServiceHandler handler;
        synchronized (NeedServer.class) {
            received.add(route + " " + group + "/" + action);
            handler = "need".equals(group) ? handlers.get(action) : null;
        }
        if (handler == null) {
            return error(headers, new BizException(6001, "NO_SUCH_ACTION", "不支持的操作：" + group + "/" + action));
        }
        try {
            Object result;
            synchronized (store) {
                result = handler.handle(call);
            }
            JsonObject ackBody = new JsonObject();
            ackBody.addProperty("actionValue", GSON.toJson(result));
            return replyHead(1000, headers, "rpc") + GSON.toJson(ackBody);
        } catch (BizException e) {
            return error(headers, e);
        } catch (RuntimeException e) {
            Log.e(TAG, "action " + action + " failed", e);
            return error(headers, new BizException(6001, "SERVER_ERROR", "服务器出错了，请稍后再试"));
        }
    }

    /** Sync-protocol messages: nothing to sync from this backend, so each is answered as done. */
    private static String syncReply(String msgType, Map<String, String> headers) {
        if ("initBizData".equals(msgType)) {
            return replyHead(1000, headers, msgType) + "{\"data\":{\"listValue\":[]}}";
        }
        if ("tql".equals(msgType) || "batchTql".equals(msgType)) {
            return error(headers, BizException.biz("NO_TQL", "不支持远程查询"), msgType);
        }
        return replyHead(1000, headers, msgType) + "{}";
    }

    private static String error(Map<String, String> headers, BizException e) {
        return error(headers, e, "rpc");
    }

    private static String error(Map<String, String> headers, BizException e, String type) {
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", e.errorCode);
        data.addProperty("errorMsg", e.getMessage());
        JsonObject errorBody = new JsonObject();
        errorBody.add("data", data);
        return replyHead(e.status, headers, type) + GSON.toJson(errorBody);
    }

    private static String replyHead(int status, Map<String, String> headers, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append(status).append("\r\n");
        line(sb, "msgType", "ack");
        line(sb, "type", type);
        line(sb, "dataId", headers.get("dataId"));
        line(sb, "userId", headers.get("userId"));
        line(sb, "timestamp", String.valueOf(System.currentTimeMillis()));
        return sb.append("\r\n").toString();
    }

    private static void line(StringBuilder sb, String key, String value) {
        if (value != null && value.length() > 0 && value.indexOf('=') < 0) {
            sb.append(key).append('=').append(value).append("\r\n");
        }
    }
}
