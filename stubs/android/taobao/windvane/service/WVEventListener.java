// Stand-in for WindVane's event listener hook (the WindVane web engine is not served).
package android.taobao.windvane.service;

import android.taobao.windvane.event.WVEventResult;

public interface WVEventListener {
    WVEventResult onEvent(int eventId, WVEventContext context, Object... args);
}
