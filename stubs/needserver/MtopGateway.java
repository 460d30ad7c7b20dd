// Backend stand-in (the Need server is a host that cannot run here): its MTOP gateway side. The
// MTOP client stand-in hands API calls to this handler: the degraded ACDS route (same backend as
// the push gateway), the server echo, and file upload.
package needserver;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopGateway implements Mtop.Handler {

    static final String ACDS_RPC = "mtop.taobao.acds.rpc.onReceived";
    static final String ECHO = "mtop.sys.echo";
    static final String GRAPHQL_GATE = "mtop.taobao.need.graphql.gate";
    static final String GRAPHQL_GATE_LOGIN = "mtop.taobao.need.graphql.gate.login";

    /** Makes this gateway answer the MTOP client (done once, when the backend comes up). */
    public static void install() {
        if (!(Mtop.getHandler() instanceof MtopGateway)) {
            Mtop.setHandler(new MtopGateway());
        }
    }

    @Override
    public MtopResponse handle(MtopRequest request) {
        String api = request.getApiName();
        if (ACDS_RPC.equals(api)) {
            Map<String, String> params = request.getDataParams();
            String reply = NeedServer.handleText(params == null ? "" : String.valueOf(params.get("param")), "mtop");
            JsonObject inner = new JsonObject();
            inner.addProperty("data", reply);
            return success(request, inner);
        }
        if (ECHO.equals(api)) {
            JsonObject data = new JsonObject();
            data.addProperty("t", String.valueOf(System.currentTimeMillis()));
            return success(request, data);
        }
        if (GRAPHQL_GATE.equals(api) || GRAPHQL_GATE_LOGIN.equals(api)) {
            long userId = 0;
            try {
                userId = Long.parseLong(Mtop.instance(null).getUserId());
            } catch (RuntimeException e) {
                // no session
            }
            if (GRAPHQL_GATE_LOGIN.equals(api) && userId <= 0) {
                MtopResponse response = new MtopResponse(api, request.getVersion(), "FAIL_SYS_SESSION_EXPIRED",
                        "登录已过期，请重新登录");
                response.setResponseCode(200);
                return response;
            }
            try {
                return success(request, GraphQlGate.execute(NeedServer.store(), request.getDataParams(), userId));
            } catch (BizException e) {
                MtopResponse response = new MtopResponse(api, request.getVersion(), "FAIL_BIZ_" + e.errorCode,
                        e.getMessage());
                response.setResponseCode(200);
                return response;
            }
        }
        if (HomeMtopApis.serves(api)) return HomeMtopApis.handle(request);
        if (BuyOperateServiceHandler.RELATE.equals(api)) {
            return BuyOperateServiceHandler.relate(request);
        }
        if (FeedbackHandler.API.equals(api)) {
            return FeedbackHandler.handle(request);
        }
        if (UpdateHandler.API.equals(api)) {
            return UpdateHandler.handle(request);
        }
        MtopResponse response = new MtopResponse(api, request.getVersion(), "FAIL_SYS_API_NOT_FOUNDED",
                "不支持的接口");
        response.setResponseCode(404);
        return response;
    }

    static MtopResponse success(MtopRequest request, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("api", request.getApiName());
        body.addProperty("v", request.getVersion());
        body.add("data", data);
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), "SUCCESS", "ok");
        response.setResponseCode(200);
        response.setBytedata(NeedServer.GSON.toJson(body).getBytes(Charset.forName("UTF-8")));
        return response;
    }

    /** The backend's file area for one kind of file (made when missing), under the app's files; null before the app runs. */
    static File fileArea(String bizCode) {
        Context context = Mtop.instance(null).getContext();
        if (context == null) {
            context = android.app.ActivityThread.currentApplication();
        }
        File dir = context == null ? null : new File(context.getFilesDir(), "needserver-uploads/" + (bizCode == null ? "misc" : bizCode));
        return dir == null || (!dir.isDirectory() && !dir.mkdirs()) ? null : dir;
    }

    /** Keeps a copy of the uploaded file in the backend's file area and answers its file URL. */
    @Override
    public String upload(String filePath, String bizCode) {
        if (filePath == null) {
            return null;
        }
        File source = new File(filePath);
        File dir = fileArea(bizCode);
        if (dir == null || !source.isFile()) {
            return Uri.fromFile(source).toString();
        }
        File kept = new File(dir, NeedServer.store().nextId() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(kept)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(kept).toString();
    }
}
