/*
 * Sets one-shot wakeup alarms on the elapsed-realtime clock that broadcast a command intent to its
 * own Receiver, which then asks PingDispatcher to ping. A single lazily created instance holds the
 * AlarmManager, a reused PendingIntent and the interval state. Each scheduleHeartbeat call arms
 * exactly one alarm, so it must be called again after each firing to keep pings going. The static
 * alarmScheduled flag is set when an alarm is armed and cleared whenever the receiver runs.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.PingDispatcher;
import anet.channel.util.LogUtils;

import java.util.Calendar;

public class HeartbeatManager {
    private static HeartbeatManager instance = null;
    /**
     * getInterval returns the entry at intervalIndex, which the constructor sets to 0, giving 20.
     */
    private static final int[] intervals = {20, 65, 70};
    /**
     * Static because the receiver has no reference to the instance but still clears it on each
     * broadcast.
     */
    private static boolean alarmScheduled = false;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Context context;
    private boolean enabled = false;
    private int intervalIndex;
    private int[] pingCounts = {0, 0, 0};
    private long lastHeartbeatTime;

    /**
     * The first caller's context builds the instance, and later calls ignore their argument.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        HeartbeatManager heartbeatManager;
        synchronized (HeartbeatManager.class) {
            if (instance == null) {
                instance = new HeartbeatManager(context);
            }
            heartbeatManager = instance;
        }
        return heartbeatManager;
    }

    /**
     * A failure to get the alarm service is only logged and leaves alarmManager null, which turns
     * scheduleHeartbeat into a no-op.
     */
    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            this.intervalIndex = 0;
            this.lastHeartbeatTime = System.currentTimeMillis();
            this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            LogUtils.e("HeartbeatManager", null, e, new Object[0]);
        }
    }

    /**
     * The same PendingIntent is reused, so calling again before the alarm fires replaces the
     * pending alarm rather than adding a second one.
     */
    public synchronized void scheduleHeartbeat(int delay) {
        if (this.alarmManager != null) {
            if (this.lastHeartbeatTime < 0) {
                this.lastHeartbeatTime = System.currentTimeMillis();
            }
            // Built once and reused. Its command extra of 1 and its action match the check in
            // Receiver, without which the broadcast would not ping.
            if (this.pendingIntent == null) {
                Intent intent = new Intent(this.context, Receiver.class);
                intent.setAction("anetwork.channel.intent.action.COMMAND");
                intent.putExtra("command", 1);
                this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            }
            if (LogUtils.isPrintLog(1)) {
                LogUtils.d("heartbeat interval:" + delay + " ms", null);
            }
            Calendar calendar = Calendar.getInstance();
            // The trigger time is on the elapsedRealtime clock and delay is in ms. Example: elapsed
            // 100000 and delay 20000 give a trigger at 120000.
            calendar.setTimeInMillis(SystemClock.elapsedRealtime());
            calendar.add(Calendar.MILLISECOND, delay);
            // setExact exists from API 19. Older versions use set, which is exact there, and any
            // Exception from setExact falls back to a possibly inexact set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), this.pendingIntent);
                } catch (Exception e) {
                    LogUtils.e(e.toString(), null);
                    e.printStackTrace();
                    this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), this.pendingIntent);
                } catch (Throwable th) {
                    this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), this.pendingIntent);
                    throw th;
                }
            } else {
                this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), this.pendingIntent);
            }
            alarmScheduled = true;
        }
    }

    public int getInterval() {
        return intervals[this.intervalIndex];
    }

    /**
     * Pings only for the COMMAND action with command 1, but clears alarmScheduled on every
     * broadcast. It does not reschedule the next alarm itself.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("[onReceive]", null);
            HeartbeatManager.alarmScheduled = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction()) && intent.getIntExtra("command", -1) == 1) {
                PingDispatcher.getInstance().onPing();
            }
        }
    }
}
