// Stand-in for WindVane's event bus (the WindVane web engine is not served): listeners hear the
// events posted to it, the first non-null result wins.
package android.taobao.windvane.service;

import android.taobao.windvane.event.WVEventResult;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {
    private static final WVEventService sInstance = new WVEventService();
    private final List<WVEventListener> listeners = new ArrayList<>();

    public static WVEventService getInstance() {
        return sInstance;
    }

    public synchronized void addEventListener(WVEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeEventListener(WVEventListener listener) {
        listeners.remove(listener);
    }

    public WVEventResult onEvent(int eventId, WVEventContext context, Object... args) {
        List<WVEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (WVEventListener l : copy) {
            WVEventResult r = l.onEvent(eventId, context, args);
            if (r != null) {
                return r;
            }
        }
        return new WVEventResult(false);
    }
}
