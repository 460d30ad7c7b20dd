// Stand-in for the push client's intent helper (org.android.agoo.intent.IntentUtil): the command
// broadcast that the push client hands back to the app's message service.
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static Intent createComandIntent(Context context, String command) {
        Intent intent = new Intent("org.agoo.android.intent.action.COMMAND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", command);
        return intent;
    }
}
