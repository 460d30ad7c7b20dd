// Stand-in for the SecurityGuard SDK (com.taobao.wireless.security.sdk): its native static data
// store answers the app keys from the host settings (security.appkey.N); the static encryption
// component has no key material here and hands the bytes back unchanged.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import servicehost.HostSettings;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;

    private final IStaticDataStoreComponent store = new IStaticDataStoreComponent() {
        @Override
        public String getAppKeyByIndex(int index) {
            return HostSettings.get("security.appkey." + index, null);
        }

        @Override
        public String getExtraData(String key) {
            return HostSettings.get("security.extra." + key, null);
        }
    };

    private final IStaticDataEncryptComponent encrypt = new IStaticDataEncryptComponent() {
        @Override
        public byte[] staticBinarySafeEncryptNoB64(int algorithm, String key, byte[] data) {
            return data;
        }
    };

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return store;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return encrypt;
    }
}
