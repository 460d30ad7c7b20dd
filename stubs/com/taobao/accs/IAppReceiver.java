// Stand-in for the push gateway (ACCS) client: app-level callbacks. Written from the project's
// callers.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onData(String dataId, String userId, byte[] payload);

    void onBindApp(int code);

    void onUnbindApp(int code);

    void onBindUser(String userId, int code);

    void onUnbindUser(int code);

    void onSendData(String dataId, int code);

    String getService(String serviceName);

    Map<String, String> getAllServices();
}
