// Stand-in for the real-time message kit / PowerMsg SDK (com.taobao.tao.messagekit, com.taobao.tao.powermsg): its push channel is a host that cannot run here.
// A sent message is kept in sentMessages (newest last) and answered with code 1000 (sent).
package com.taobao.tao.powermsg.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerMsgService {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID = -3001;

    public static final List<PowerMessage> sentMessages = Collections.synchronizedList(new ArrayList<PowerMessage>());

    public static void sendMessage(int bizCode, PowerMessage message, IPowerMsgCallback callback, Object... ext) {
        int code = CODE_INVALID;
        if (message != null && message.topic != null && message.topic.length() > 0) {
            message.timestamp = System.currentTimeMillis();
            sentMessages.add(message);
            code = CODE_SUCCESS;
        }
        if (callback != null) {
            callback.onResult(code, null);
        }
    }
}
