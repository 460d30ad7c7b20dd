// Stand-in for the push client's message status store (org.android.agoo.control.MessageStatusControl):
// keeps each message's last status ("8" read, "9" dismissed) in the app's preferences.
package org.android.agoo.control;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageStatusControl {
    private SharedPreferences statuses;

    /** The third argument (the callers pass null) is not used here. */
    public void init(Context context, MessageReporter reporter, Object unused) {
        statuses = context.getSharedPreferences("agoo_message_status", Context.MODE_PRIVATE);
    }

    public void updateStatus(String messageId, String status) {
        statuses.edit().putString(messageId, status).apply();
    }
}
