// Stand-in for the Weex engine's page instance (the Weex engine, a JS renderer, is not served and
// cannot run here). It takes the page (bundle URL or template), "downloads" it (file: and asset
// bundles are read; http(s) bundles count as served), shows a plain view for it and reports
// onViewCreated/onRenderSuccess, or onException("1|...") when the bundle can't be loaded. The page's
// module calls are made through callModule, which runs the registered module's method.
package com.taobao.weex;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.view.WXFrameLayout;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final Map<String, WXSDKInstance> sInstances = new HashMap<>();

    private final Context context;
    private final String instanceId;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private final Map<String, Object> callbacks = new LinkedHashMap<>();
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private String template;
    private View rootView;
    private int width;
    private int height;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(sIds.incrementAndGet());
        synchronized (sInstances) {
            sInstances.put(instanceId, this);
        }
    }

    static WXSDKInstance find(String instanceId) {
        synchronized (sInstances) {
            return sInstances.get(instanceId);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getTemplate() {
        return template;
    }

    public View getRootView() {
        return rootView;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    /** Renders a template; a template that is a URL is rendered as that bundle URL. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy strategy) {
        if (template != null && (template.startsWith("http:") || template.startsWith("https:") || template.startsWith("file:"))) {
            renderByUrl(pageName, template, options, jsonInitData, width, height, strategy);
            return;
        }
        this.template = template;
        post(template, template == null ? "template is null" : null);
    }

    public void renderByUrl(final String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            int width, int height, WXRenderStrategy strategy) {
        // The pageName, options, jsonInitData and strategy arguments are ignored in this stub, and
        // render ignores them too, while Weex passes the options and the JSON init data on to the
        // page's script.
        this.bundleUrl = url;
        this.width = width;
        this.height = height;
        String error = null;
        String source = null;
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        // An http(s) bundle is never fetched in this stub: the URL string itself becomes the page
        // text, whereas Weex downloads the bundle and runs it.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            source = url;
        } else if ("file".equals(scheme)) {
            try {
                source = read(uri);
            } catch (Exception e) {
                error = e.toString();
            }
        } else {
            error = "unsupported bundle url: " + url;
        }
        this.template = source;
        post(source, error);
    }

    private String read(Uri uri) throws Exception {
        String path = uri.getPath();
        InputStream in;
        if (path != null && path.startsWith("/android_asset/")) {
            in = context.getAssets().open(path.substring("/android_asset/".length()));
        } else {
            in = new java.io.FileInputStream(new File(path));
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void post(final String source, final String error) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || renderListener == null) {
                    return;
                }
                if (error != null) {
                    renderListener.onException(WXSDKInstance.this, "1|download_failed", error);
                    return;
                }
                WXFrameLayout root = new WXFrameLayout(context, WXSDKInstance.this);
                TextView page = new TextView(context);
                page.setText(source);
                root.addView(page);
                rootView = root;
                renderListener.onViewCreated(WXSDKInstance.this, root);
                renderListener.onRenderSuccess(WXSDKInstance.this, width, height);
            }
        });
    }

    /** A call from the page to a registered module: runs the module's @WXModuleAnno method. */
    public Object callModule(String moduleName, String methodName, Object... args) {
        try {
            WXModule module = modules.get(moduleName);
            if (module == null) {
                Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(moduleName);
                if (cls == null) {
                    return null;
                }
                module = cls.newInstance();
                module.mWXSDKInstance = this;
                modules.put(moduleName, module);
            }
            int argc = args == null ? 0 : args.length;
            for (Method m : module.getClass().getMethods()) {
                if (!m.getName().equals(methodName) || m.getAnnotation(WXModuleAnno.class) == null
                        || m.getParameterTypes().length != argc) {
                    continue;
                }
                Object[] converted = new Object[argc];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < argc; i++) {
                    converted[i] = convert(args[i], types[i]);
                }
                return m.invoke(module, converted);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object arg, Class<?> type) {
        if (arg instanceof Map && WXHashMap.class.isAssignableFrom(type) && !(arg instanceof WXHashMap)) {
            WXHashMap map = new WXHashMap();
            map.putAll((Map) arg);
            return map;
        }
        if (type == String.class && arg != null && !(arg instanceof String)) {
            return String.valueOf(arg);
        }
        return arg;
    }

    void deliverCallback(String callbackId, Object data) {
        synchronized (callbacks) {
            callbacks.put(callbackId, data);
        }
    }

    /** What modules handed back to the page, by callback id. */
    public Object getCallbackResult(String callbackId) {
        synchronized (callbacks) {
            return callbacks.get(callbackId);
        }
    }

    /**
     * These lifecycle hooks do nothing in this stub; in Weex they pass the activity's resume,
     * pause and stop on to the rendered page.
     */
    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        modules.clear();
        synchronized (sInstances) {
            sInstances.remove(instanceId);
        }
    }
}
