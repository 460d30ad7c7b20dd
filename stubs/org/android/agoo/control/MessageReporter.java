// Stand-in for the push client's status reporter (org.android.agoo.control.MessageReporter): the
// push gateway is a host that is not here, so reports are kept in memory (newest last) instead of
// being sent.
package org.android.agoo.control;

import android.content.Context;

import org.android.agoo.common.MessageRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageReporter {
    public final List<MessageRecord> reported = Collections.synchronizedList(new ArrayList<MessageRecord>());
    /** Nothing to set up: reports stay in memory. */
    public void init(Context context) {
    }

    public void reportMessage(MessageRecord record) {
        reported.add(record);
    }
}
