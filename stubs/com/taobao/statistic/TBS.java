// Stand-in for the older user-tracking facade (com.taobao.statistic.TBS): clicks and events are
// kept in memory (TBS.events), nothing is uploaded.
package com.taobao.statistic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class TBS {
    /** Every tracked call, newest last. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    static void record(String kind, Object... args) {
        events.add(kind + Arrays.toString(args));
        while (events.size() > 500) {
            events.remove(0);
        }
    }

    public static void updateUserAccount(String nick, String userId) {
        record("user", nick, userId);
    }

    public static class Ctrl {
        public static void ctrlClicked(CT type, String name, String... kvs) {
            record("click", type, name, Arrays.toString(kvs));
        }
    }

    public static class Adv {
        public static void ctrlClicked(CT type, String name, String... kvs) {
            record("advClick", type, name, Arrays.toString(kvs));
        }
    }

    public static class Ext {
        public static void ctrlClicked(CT type, String name, String... kvs) {
            record("extClick", type, name, Arrays.toString(kvs));
        }

        public static void commitEvent(int eventId, Object... kvs) {
            record("event", eventId, Arrays.toString(kvs));
        }

        public static void commitEvent(String name, Properties props) {
            record("event", name, props);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
            record("event", page, eventId, arg1, arg2, arg3, Arrays.toString(kvs));
        }
    }
}
