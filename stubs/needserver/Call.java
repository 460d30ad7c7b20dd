// Backend stand-in (the Need server is a host that cannot run here): one RPC as received.
package needserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * One RPC: group, action, the signed-in user id from the request headers (0 when nobody is signed
 * in) and the parameters (params[i].v).
 */
public class Call {
    public final String group;
    public final String action;
    public final long userId;
    private final JsonArray params;

    public Call(String group, String action, long userId, JsonArray params) {
        this.group = group;
        this.action = action;
        this.userId = userId;
        this.params = params == null ? new JsonArray() : params;
    }

    /** Parameter i, or JsonNull when absent. */
    public JsonElement param(int i) {
        if (i >= params.size() || !params.get(i).isJsonObject()) {
            return JsonNull.INSTANCE;
        }
        JsonElement v = params.get(i).getAsJsonObject().get("v");
        return v == null ? JsonNull.INSTANCE : v;
    }

    /** Parameter i as an object (empty when absent or not an object). */
    public JsonObject request(int i) {
        JsonElement v = param(i);
        return v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    /** The signed-in user, or a 2001 "login needed" answer. */
    public long requireLogin() throws BizException {
        if (userId <= 0) {
            throw BizException.needLogin();
        }
        return userId;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A picture tile's path; a published answer's pictures are in pathList, with no path. */
    static String picturePath(JsonObject tile) {
        JsonElement list = tile.get("pathList");
        boolean listed = str(tile, "path") == null && list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0;
        return listed && !list.getAsJsonArray().get(0).isJsonNull() ? list.getAsJsonArray().get(0).getAsString() : str(tile, "path");
    }

    public static long lng(JsonObject o, String name, long def) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public static int integer(JsonObject o, String name, int def) {
        return (int) lng(o, name, def);
    }

    public static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The JSON array a request field holds as text; empty when it holds none. */
    static JsonArray jsonArray(String text) {
        if (text == null || text.length() == 0) {
            return new JsonArray();
        }
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
