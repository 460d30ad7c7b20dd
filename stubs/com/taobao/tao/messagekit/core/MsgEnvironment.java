// Stand-in for the real-time message kit / PowerMsg SDK (com.taobao.tao.messagekit, com.taobao.tao.powermsg): its push channel is a host that cannot run here.
package com.taobao.tao.messagekit.core;

import android.content.Context;

public class MsgEnvironment {
    public interface ILogin {
        void requestTbLogin(Context context);
    }

    public interface IInfo {
        String returnUserId();

        String returnToken();
    }

    public static Context context;
    public static String utdid;
    public static String appKey;
    public static ILogin login;
    public static IInfo info;

    public static void bind(Context ctx, String deviceId, String key, ILogin loginHandler, IInfo infoProvider) {
        context = ctx;
        utdid = deviceId;
        appKey = key;
        login = loginHandler;
        info = infoProvider;
    }
}
