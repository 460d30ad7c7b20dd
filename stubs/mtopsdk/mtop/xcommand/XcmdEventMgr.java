// Stand-in for the MTOP client's gateway command dispatcher (outside library): it keeps the
// registered listeners; no gateway command reaches it here (a config change reaches Orange by
// the push gateway stand-in's "orange" push instead).
package mtopsdk.mtop.xcommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XcmdEventMgr {
    private static final XcmdEventMgr INSTANCE = new XcmdEventMgr();
    private final List<NewXcmdListener> listeners = new CopyOnWriteArrayList<>();

    public static XcmdEventMgr getInstance() {
        return INSTANCE;
    }

    public void addOrangeXcmdListener(NewXcmdListener listener) {
        listeners.add(listener);
    }
}
