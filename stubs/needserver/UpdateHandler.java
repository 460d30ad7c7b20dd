// Backend stand-in (the update server is a host that cannot run here): the update check
// (mtop.atlas.getBaseUpdateList, v1.0) that the app's update client sends.
package needserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/** Answers the newest stored release of the client's group that is newer than its version. */
final class UpdateHandler {
    static final String API = "mtop.atlas.getBaseUpdateList";

    private UpdateHandler() {
    }

    static MtopResponse handle(MtopRequest request) {
        JsonObject params = JsonParser.parseString(request.getData() == null ? "{}" : request.getData()).getAsJsonObject();
        String group = params.has("group") ? params.get("group").getAsString() : "";
        String version = params.has("version") ? params.get("version").getAsString() : "";
        JsonObject newest = null;
        Store store = NeedServer.store();
        synchronized (store) {
            for (JsonObject release : store.releases) {
                String v = release.get("version").getAsString();
                if (group.equals(release.get("group").getAsString()) && compare(v, version) > 0
                        && (newest == null || compare(v, newest.get("version").getAsString()) > 0)) {
                    newest = release;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasUpdate", newest != null);
        if (newest != null) {
            data.add("updateInfo", newest.deepCopy());
        }
        return MtopGateway.success(request, data);
    }

    /** Compares dotted version numbers part by part ("1.10.0" is after "1.9.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
