// Stand-in for the MTOP client's request builder (outside library): turns an IMTOPDataObject into
// an MtopRequest (API_NAME, VERSION, NEED_ECODE, NEED_SESSION; every other field is a data
// parameter) and sends it through Mtop's handler.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    protected final Mtop mtop;
    protected final MtopRequest request;
    protected String ttid;
    protected MtopListener listener;
    protected Object requestContext;
    protected MethodEnum method = MethodEnum.GET;
    protected int bizId;

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, toRequest(input), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    /**
     * The method is only stored: send never reads it, or ttid or bizId, while the real client
     * sends the request with this HTTP method.
     */
    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopRequest getMtopRequest() {
        return request;
    }

    public Object getReqContext() {
        return requestContext;
    }

    public MtopResponse syncRequest() {
        return mtop.send(request);
    }

    /** Sends on a worker thread; an MtopFinishListener hears the result there. */
    public void asyncRequest() {
        // Unlike the real builder, which returns an ApiID for the call, this stub returns nothing,
        // and no listener but an MtopFinishListener is ever called.
        final MtopListener l = listener;
        final Object ctx = requestContext;
        Mtop.EXECUTOR.execute(() -> {
            MtopResponse response = mtop.send(request);
            if (l instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) l).onFinished(new MtopFinishEvent(response), ctx);
            }
        });
    }

    static MtopRequest toRequest(IMTOPDataObject input) {
        MtopRequest r = new MtopRequest();
        if (input == null) {
            return r;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object v;
                try {
                    v = f.get(input);
                } catch (IllegalAccessException e) {
                    continue;
                }
                String n = f.getName();
                if ("API_NAME".equals(n)) {
                    r.setApiName((String) v);
                } else if ("VERSION".equals(n)) {
                    r.setVersion((String) v);
                } else if ("NEED_ECODE".equals(n)) {
                    r.setNeedEcode(Boolean.TRUE.equals(v));
                } else if ("NEED_SESSION".equals(n)) {
                    r.setNeedSession(Boolean.TRUE.equals(v));
                } else if (v != null && !data.containsKey(n)) {
                    data.put(n, v);
                    params.put(n, v instanceof CharSequence || v instanceof Number || v instanceof Boolean
                            ? String.valueOf(v) : JSON.toJSONString(v));
                }
            }
        }
        r.setData(JSON.toJSONString(data));
        r.setDataParams(params);
        return r;
    }
}
