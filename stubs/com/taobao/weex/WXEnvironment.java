// Stand-in for the Weex engine's environment options (the Weex engine is not served).
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    private static final Map<String, String> sCustomOptions = new HashMap<>();

    public static void addCustomOptions(String key, String value) {
        sCustomOptions.put(key, value);
    }

    public static Map<String, String> getCustomOptions() {
        return sCustomOptions;
    }
}
