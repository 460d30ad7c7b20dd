// Stand-in for the real-time message kit / PowerMsg SDK (com.taobao.tao.messagekit, com.taobao.tao.powermsg): its push channel is a host that cannot run here.
package com.taobao.tao.powermsg.common;

import java.util.Map;

public interface IPowerMsgCallback {
    void onResult(int code, Map<String, Object> extra, Object... data);
}
