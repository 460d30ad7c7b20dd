// Stand-in for the MTOP gateway client (outside; the gateway can't be reached here). Requests are
// handed to a pluggable Handler (the backend stand-in registers one with setHandler); without one
// every call answers ANDROID_SYS_NO_NETWORK, as with no gateway. Also keeps the session the app
// registers, which the handler can read.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class Mtop {

    /** Answers MTOP API calls and file uploads in place of the gateway. */
    public interface Handler {
        MtopResponse handle(MtopRequest request);

        /** Keeps the file and answers the URL it can be loaded from. */
        default String upload(String filePath, String bizCode) {
            return filePath == null ? null : android.net.Uri.fromFile(new File(filePath)).toString();
        }
    }

    private static final Mtop INSTANCE = new Mtop();
    private static volatile Handler handler;
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-standin");
        t.setDaemon(true);
        return t;
    });

    private volatile Context context;
    private volatile String ttid;
    private volatile String sid;
    private volatile String userId;
    private volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Mtop instance(Context context) {
        if (context != null && INSTANCE.context == null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return INSTANCE;
    }

    public static Mtop instance(Context context, String ttid) {
        Mtop m = instance(context);
        if (ttid != null) {
            m.ttid = ttid;
        }
        return m;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
        return this;
    }

    public Mtop logout() {
        this.sid = null;
        this.userId = null;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    /** Sends one request to the handler (on the calling thread). */
    MtopResponse send(MtopRequest request) {
        Handler h = handler;
        MtopResponse response = null;
        if (h != null) {
            try {
                response = h.handle(request);
            } catch (RuntimeException e) {
                response = new MtopResponse(request.getApiName(), request.getVersion(),
                        "FAIL_SYS_INTERNAL_FAULT", String.valueOf(e));
                response.setResponseCode(500);
            }
        }
        if (response == null) {
            response = new MtopResponse(request.getApiName(), request.getVersion(),
                    "ANDROID_SYS_NO_NETWORK", "no network");
            response.setResponseCode(-1);
        }
        if (response.getApi() == null) {
            response.setApi(request.getApiName());
            response.setV(request.getVersion());
        }
        return response;
    }
}
