/*
 * Declares one callback that receives a byte array, a string map, an int and an event result.
 */
package android.taobao.windvane.connect;

import android.taobao.windvane.event.WVEventResult;

import java.util.Map;

public interface WebListenerEx {
    static final int TOKEON_DOWN_RES = 1;
    static final String VERSION = "version";

    void callback(byte[] bArr, Map<String, String> map, int i, WVEventResult wVEventResult);
}
