// Stand-in for WindVane's JS plugin registry (the WindVane web engine is not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> sPlugins = new HashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean replace) {
        if (name == null || pluginClass == null) {
            return;
        }
        synchronized (sPlugins) {
            if (replace || !sPlugins.containsKey(name)) {
                sPlugins.put(name, pluginClass);
            }
        }
    }

    public static Class<? extends WVApiPlugin> getPluginClass(String name) {
        synchronized (sPlugins) {
            return sPlugins.get(name);
        }
    }

    /** A new plugin object for one call from a page, or null when no plugin has that name. */
    public static WVApiPlugin createPlugin(String name, Context context, WebView webView) {
        Class<? extends WVApiPlugin> cls = getPluginClass(name);
        if (cls == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = cls.newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            return null;
        }
    }
}
