// Stand-in for the MTOP client's config store (outside library): items kept in SharedPreferences.
package mtopsdk.common.util;

import android.content.Context;

public class ConfigStoreManager {
    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    public boolean saveConfigItem(Context context, String storeName, String keyPrefix, String key, String value) {
        if (context == null || key == null) {
            return false;
        }
        String name = keyPrefix == null ? key : keyPrefix + key;
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }
}
