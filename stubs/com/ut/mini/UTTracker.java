// Stand-in for the UT page/event tracker (com.ut.mini.UTTracker): records page events in memory.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UTTracker {
    /** Every call, newest last, as "kind|arg|arg". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    void record(String kind, Object... args) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object a : args) {
            sb.append('|').append(a);
        }
        events.add(sb.toString());
        // Drops entries from the front until at most 500 remain, so only the newest 500 calls can
        // be looked at.
        while (events.size() > 500) {
            events.remove(0);
        }
    }

    private static String name(Object page) {
        return page == null ? "null" : page.getClass().getSimpleName();
    }

    public void pageAppear(Object page) {
        record("pageAppear", name(page));
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        record("pageAppear", name(page), pageName);
    }

    public void pageDisAppear(Object page) {
        record("pageDisAppear", name(page));
    }

    public void skipPage(Object page) {
        record("skipPage", name(page));
    }

    public void updatePageName(Object page, String pageName) {
        record("pageName", name(page), pageName);
    }

    public void updatePageProperties(Object page, Map<String, String> props) {
        record("pageProperties", name(page), props);
    }

    public void updateNextPageProperties(Map<String, String> props) {
        record("nextPageProperties", props);
    }

    public void send(Map<String, String> hit) {
        record("send", hit);
    }
}
