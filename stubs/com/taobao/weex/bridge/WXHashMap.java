// Stand-in for the Weex engine's argument map (the Weex engine is not served).
package com.taobao.weex.bridge;

import java.util.HashMap;

public class WXHashMap<K, V> extends HashMap<K, V> {
}
