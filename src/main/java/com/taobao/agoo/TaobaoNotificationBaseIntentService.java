/*
 * Turns pushed messages into system notifications and handles the taps and dismissals that come
 * back from them. An incoming intent whose "notify" extra is non-empty and not "-1" has its JSON
 * body parsed into title, ticker, text, URL, sound and popup values, which showNotification
 * displays; any other message goes to the subclass through onUserMessage. The notification's click
 * and delete actions are command broadcasts carrying the same extras, and they arrive back in
 * onUserCommand as "message_readed" or "message_deleted". Each command reports a status through
 * the MessageReporter and MessageStatusControl built in onCreate, sends an in-app broadcast, and
 * on a click opens the app.
 */
package com.taobao.agoo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.taobao.accs.utl.ALog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.android.agoo.common.MessageRecord;
import org.android.agoo.control.MessageReporter;
import org.android.agoo.control.MessageStatusControl;
import org.android.agoo.intent.IntentUtil;
import org.json.JSONObject;

/**
 * Subclasses supply onUserMessage and the registration and error callbacks; message and command
 * handling are final here.
 */
public abstract class TaobaoNotificationBaseIntentService extends TaobaoBaseIntentService {
    /**
     * Shared by all instances; its values become notification ids, so new notifications do not
     * replace earlier ones, and id+1 and id+2 become the PendingIntent request codes.
     */
    private static Random      random   = new Random();
    private MessageStatusControl messageStatusControl;
    private MessageReporter messageReporter;
    /**
     * Static, so one screen lock is shared by every instance; null means no popup lock is
     * currently stored.
     */
    private static PowerManager.WakeLock wakeLock = null;
    @Override
    public void onCreate() {
        // The reporter is built first because the status control's init takes it; onMessage and
        // onUserCommand use both fields, so they rely on onCreate having run.
        messageReporter = new MessageReporter();
        messageReporter.init(getApplicationContext());
        messageStatusControl = new MessageStatusControl();
        messageStatusControl.init(getApplicationContext(), messageReporter, null);
        super.onCreate();
    }

    @Override
    final protected void onMessage(Context context, Intent intent) {
        try {
            String messageId = intent.getStringExtra("id");
            // A message without an id is dropped silently.
            if (TextUtils.isEmpty(messageId)) {
                return;
            }
            String type = intent.getStringExtra("notify");
            ALog.d("NotificationBaseIntentService", "TaobaoNotificationBaseIntentService,onMessage,notification="
                    + type);
            // An empty flag or "-1" marks a message the app handles itself rather than one shown
            // as a notification.
            if (TextUtils.isEmpty(type) || TextUtils.equals(type, "-1")) {
                onUserMessage(context, intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", messageId);
                String body = intent.getStringExtra("body");
                String task_id = intent.getStringExtra("task_id");
                if (!TextUtils.isEmpty(task_id)) {
                    bundle.putString("task_id", task_id);
                }
                // task_id has already been copied at this point, but without a body nothing is
                // shown.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                bundle.putString("body", body);
                // If the body is not valid JSON, object stays null and so does title, so the
                // return below happens before object is dereferenced again.
                JSONObject object = null;
                String title = null;
                String ticker = null;
                String text = null;
                int bell = -1;
                try {
                    object = new JSONObject(body);
                    title = object.getString("title");

                } catch (Throwable t) {
                }
                // Example: a body of {"title":"Hi"} has no ticker or text, so both fall back to
                // "Hi" below.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                try {
                    //ticker
                    ticker = object.getString("ticker");
                } catch (Throwable t) {

                }
                if (TextUtils.isEmpty(ticker)) {
                    ticker = title;
                }
                // Text falls back to the title both when the key is present but empty (inside the
                // try) and when it is missing (getString throws), hence the two checks.
                try {
                    //text
                    text = object.getString("text");
                    if (TextUtils.isEmpty(text)) {
                        text = title;
                    }
                } catch (Throwable t) {

                }
                if (TextUtils.isEmpty(text)) {
                    text = title;
                }
                try {
                    String url = object.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        bundle.putString("message_uri", url);
                    }
                } catch (Throwable t) {

                }

                // bell stays -1 when "sound" is missing or not an int; showNotification only
                // enables the default sound for values other than -1, including 0.
                try {
                    bell = object.getInt("sound");

                } catch (Throwable t) {
                }
                // Only a value of 1 wakes the screen in showNotification.
                int popup=-1;
                try {
                    popup=object.getInt("popup");
                }catch (Throwable t){

                }
                showNotification(context, bundle, ticker, title, text, bell, popup);
            }
        } catch (Throwable t) {
            // Any failure is only logged, so the message produces no notification.
            ALog.e("NotificationBaseIntentService", "onMessage", t);
        }
    }

    @Override
    final protected void onUserCommand(Context context, Intent intent) {
        try {
            // These commands come from the PendingIntents built in showNotification, so their
            // extras are the bundle built in onMessage: id, body, optional task_id and
            // message_uri.
            String command = intent.getStringExtra("command");
            ALog.i("NotificationBaseIntentService", "TaobaoNotificationBaseIntentService,onUserCommand,command=" + command);
            if (!TextUtils.isEmpty(command)) {
                String source = intent.getStringExtra("message_source");
                String messageId = null;
                String body = null;
                String type = intent.getStringExtra("type");
                // A dismissal reports STATUS_DISMISSED, records it, and broadcasts with type
                // "dismiss"; nothing is launched.
                if (TextUtils.equals(command, "message_deleted")) {
                    messageId = intent.getStringExtra("id");
                    notifyMessageStatus(context, messageId, TaobaoRegister.STATUS_DISMISSED, source);

                    messageStatusControl.updateStatus(messageId, TaobaoRegister.STATUS_DISMISSED);

                    sendClickBroadcast(context, intent.getExtras(), "dismiss");


                }
                if (TextUtils.equals(command, "message_readed")) {
                    messageId = intent.getStringExtra("id");

                    // Parse failures in the ut_exts block are swallowed so the click is still
                    // reported and the app still opened.
                    try {
                        body = intent.getStringExtra("body");
                        JSONObject jsonObject = new JSONObject(body);
                        String ut_exts = jsonObject.getString("ut_exts");
                        if (!TextUtils.isEmpty(ut_exts)) {
                            JSONObject extField = new JSONObject(ut_exts);
                            Map<String, String> msgField = new HashMap<String, String>();
                            Iterator<String> it = extField.keys();
                            while (it.hasNext()) {
                                String key = it.next().toString();
                                String value = extField.getString(key);
                                ALog.d("NotificationBaseIntentService", "notifyMessage=" + key + ":" + value);
                                msgField.put(key, value);
                            }


                        }

                    } catch (Throwable t) {

                    }
                    ALog.i("NotificationBaseIntentService", "notification--read[messageId:" + messageId + "]");

                    notifyMessageStatus(context, messageId, TaobaoRegister.STATUS_CLICKED, source);

                    messageStatusControl.updateStatus(messageId, TaobaoRegister.STATUS_CLICKED);

                    sendClickBroadcast(context, intent.getExtras(), "click");

                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // non-activity context.
                    Intent offerActivityInent = new Intent();
                    offerActivityInent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String url = intent.getStringExtra("message_uri");


                    if (!TextUtils.isEmpty(url)) {
                        ALog.i("NotificationBaseIntentService", "notification--[url:" + url + "]");
                        try {
                            // The view intent is restricted to this app's package and, when an
                            // activity resolves, made explicit with its class name; if none
                            // resolves, it is started as an implicit intent within the package.
                            offerActivityInent.setData(Uri.parse(url));
                            offerActivityInent.setAction(Intent.ACTION_VIEW);
                            String packageName = context.getPackageName();
                            offerActivityInent.setPackage(packageName);
                            PackageManager pm = getPackageManager();
                            ResolveInfo resolveInfo = pm.resolveActivity(offerActivityInent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolveInfo != null) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;
                                if (activityInfo != null) {
                                    String activityName = activityInfo.name;
                                    if (!TextUtils.isEmpty(activityName)) {
                                        offerActivityInent.setClassName(packageName, activityName);
                                        ALog.i("NotificationBaseIntentService", "activityInfo.name--[" + activityInfo.name + "]");
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            ALog.e("NotificationBaseIntentService", "onUserCommand Uri.parse", t);
                            // On any error building the URL intent, the app's launch intent is
                            // used instead.
                            offerActivityInent = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        }
                    } else {
                        offerActivityInent = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    }
                    try {
                        // A failed start, such as no launch intent being found, is only logged.
                        context.startActivity(offerActivityInent);
                    } catch (Throwable t) {
                        ALog.e("NotificationBaseIntentService", "onUserCommand.startActivity", t);
                    }
                }
            }
        } catch (Throwable t) {
            ALog.e("NotificationBaseIntentService", "onUserCommand", t);
        }
    }

    /**
     * The action is the package name plus ".intent.action.NOTFIY_MESSAGE"; extras are added after
     * click_message_type, so an extra with that same key would overwrite the type.
     */
    private void sendClickBroadcast(Context context, Bundle extras, String type) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.NOTFIY_MESSAGE");
        intent.putExtra("click_message_type", type);
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    private final void showNotification(Context context, Bundle extras, String ticker, String title, String text,
                                        int bell,int popup) {
        try {
            // The id may be negative; id+1 and id+2 simply wrap on overflow, and they still keep
            // the click and delete request codes distinct.
            int id = random.nextInt();
            PendingIntent deleteIntent;
            PendingIntent clickIntent;
            // MODE_MULTI_PROCESS is used so the icon and sound settings read here reflect values
            // written by another process.
            SharedPreferences settings = context.getSharedPreferences("Agoo_AppStore", Context.MODE_MULTI_PROCESS);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            int smallicon = -1;
            Intent intent = IntentUtil.createComandIntent(context, "message_readed");
            ALog.e("NotificationBaseIntentService", "onNotification clickIntent=message_readed");
            // When the command intent cannot be created, the notification has no click action.
            if (intent != null) {
                intent.putExtras(extras);
                clickIntent = PendingIntent.getBroadcast(context, id + 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(clickIntent);
            } else {
                clickIntent = null;
            }
            intent = IntentUtil.createComandIntent(context, "message_deleted");
            if (intent != null) {
                intent.putExtras(extras);
                deleteIntent = PendingIntent.getBroadcast(context, id + 2, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(deleteIntent);
            } else {
                deleteIntent = null;
            }
            // A stored icon of 0 or less falls back to the application icon; if that lookup
            // throws, smallicon keeps the stored value, and a negative value aborts the
            // notification below.
            smallicon = settings.getInt("app_notification_icon", -1);
            try {
                if (smallicon <= 0) {
                    smallicon = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
                }
                builder.setSmallIcon(smallicon);
            } catch (Throwable t) {
            }
            if (smallicon < 0) {
                ALog.e("NotificationBaseIntentService", "cann't find icon ic_launcher which is also used for notification.");
                return;
            }
            // This repeats the click and delete intents and the icon already set, now alongside
            // the text fields.
            builder.setContentIntent(clickIntent)
                    .setDeleteIntent(deleteIntent)
                    .setContentTitle(title)
                    .setContentText(text).
                    setTicker(ticker)
                    .setSmallIcon(smallicon).setAutoCancel(true);
            int defaultOption = 0;

            String filePath = settings.getString("app_notification_custom_sound", null);
            ALog.d("NotificationBaseIntentService","Notification,soundUrl is="+filePath);
            // A custom sound skips setDefaults entirely, so it also suppresses default vibration.
            // Otherwise, with vibrate and sound both true, bell 1 gives
            // DEFAULT_VIBRATE|DEFAULT_SOUND, while bell -1 gives vibration only.
            if(!TextUtils.isEmpty(filePath)){
                Uri uri=Uri.parse(filePath);
                builder.setSound(uri);
            }else {

                if (settings.getBoolean("app_notification_vibrate", true)) {
                    defaultOption = defaultOption | Notification.DEFAULT_VIBRATE;
                }
                if (settings.getBoolean("app_notification_sound", true) && (bell != -1)) {
                    defaultOption = defaultOption | Notification.DEFAULT_SOUND;
                }
                builder.setDefaults(defaultOption);
            }
            final Notification notification = builder.build();
            NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            nm.notify(id, notification);
            // popup messages light up the screen briefly
            if (popup== 1) {
                    // The lock times out after 5 seconds on its own; the release task runs 10
                    // seconds later on a Handler tied to the current thread's looper.
                    acquireWakeLock(5000L);
                new Handler().postDelayed(new ReleaseWakeLockTask(this), 10000);
                
            }
        } catch (Throwable t) {
            ALog.e("NotificationBaseIntentService", "onNotification error,t=" + t);
        }
    }

    private void acquireWakeLock(long time) {

        // A new lock is created and acquired only when none is stored, so a second popup before
        // the stored one is cleared does not wake the screen again.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and ON_AFTER_RELEASE keeps
            // it lit briefly after release.
            wakeLock = pm.newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE)
                    , "NotificationBaseIntentService");
            wakeLock.acquire(time);
        }
    }

     /**
      * Clears the shared lock so the next popup creates a new one, releasing it first if it is
      * still held.
      */
     final void releaseWakeLock() {
        ALog.i("NotificationBaseIntentService"," ---------------------------------取消点亮");
        if (wakeLock != null) {
            // The timed acquire may already have expired, and releasing an unheld lock throws,
            // hence the isHeld check.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    /**
     * Reports one status change for a message; an empty id is skipped, an empty source defaults to
     * "accs", and errors are only logged.
     */
    private void notifyMessageStatus(Context context, String messageId, String msgFlag, String source) {
        try {
            ALog.d("NotificationBaseIntentService", "TaobaoNotificationBaseIntentService,notifyMessage,messageId=" + messageId
                    + ",msgStatus=" + msgFlag + ",source=" + source);
            if (TextUtils.isEmpty(messageId)) {
                ALog.d("NotificationBaseIntentService", "messageId == null");
                return;
            }
            if (TextUtils.isEmpty(source)) {
                source = "accs";
            }

            MessageRecord msg = new MessageRecord();
            msg.messageId = messageId;
            msg.msgStatus = msgFlag;
            msg.source = source;
            messageReporter.reportMessage(msg);
        } catch (Throwable t) {
            ALog.e("NotificationBaseIntentService", "notifyMessage,error=" + t);
        }
    }

    /**
     * Receives messages not flagged for notification, with the original intent unchanged.
     */
    protected abstract void onUserMessage(Context context, Intent intent);

    @Override
    protected abstract void onRegistered(Context context, String registerId);

    @Override
    protected abstract void onUnregistered(Context context, String registerId);

    @Override
    protected abstract void onError(Context context, String error);







}
