// Stand-in for the push gateway (ACCS) client: callbacks of one service id. Written from the
// project's callers.
package com.taobao.accs.base;

public interface AccsDataListener {
    void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo);

    void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onResponse(String serviceId, String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo);
}
