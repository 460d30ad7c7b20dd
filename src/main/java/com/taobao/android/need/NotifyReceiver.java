/*
 * Handles notification broadcasts. Each broadcast recounts its notify id, which defaults to 0,
 * through TaobaoIntentService. ACTION_CLICK opens MainActivity with the intent's data and reports
 * a click for the agoo "id"; any other action reports a dismissal. A null intent is ignored.
 */
package com.taobao.android.need;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.need.main.MainActivity;

public class NotifyReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICK = "com.taobao.need.intent.action.CLICK";
    public static final String ACTION_DEL = "com.taobao.need.intent.action.DEL";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int notifyId = intent.getIntExtra(TaobaoIntentService.KEY_NOTIFY_ID, 0);
            String agooId = intent.getStringExtra("id");
            TaobaoIntentService.reCount(notifyId);
            if (ACTION_CLICK.equals(intent.getAction())) {
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.setData(intent.getData());
                // Required because a receiver's Context is not an Activity, so a new task is
                // needed to start MainActivity from it.
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(clickIntent);
                TaobaoRegister.clickMessage(context, agooId, null);
            } else {
                TaobaoRegister.dismissMessage(context, agooId, null);
            }
        }
    }
}
