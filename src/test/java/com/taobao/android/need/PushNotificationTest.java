/*
 * Runs TaobaoIntentService on message intents built by
 * TaobaoBaseIntentService.createMessageIntent. It then checks the notification posted under the id
 * given as the intent's last argument, and the activity that the notification's content intent
 * starts.
 */
package com.taobao.android.need;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.need.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedMessageShowsNotificationThatOpensMainOnItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON body's title and text become the notification's title and text extras. Its url
        // becomes the data of the started intent.
        String body = "{\"title\":\"New answer\",\"text\":\"Your need got an answer\","
                + "\"url\":\"need://need.app/need?id=7\",\"exts\":{}}";
        // create().handleIntent() handles the intent synchronously on the test thread, so the
        // notification exists once the call returns.
        Robolectric.buildIntentService(TaobaoIntentService.class, TaobaoBaseIntentService.createMessageIntent(
                app, TaobaoIntentService.class, "msg-1", body, 42L)).create().handleIntent();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(42);
        assertEquals("New answer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your need got an answer", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent only queues the start. Idling the main looper lets the start
        // reach the application's list of started activities.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("need://need.app/need?id=7", started.getDataString());
        // Opening the notification is expected to set msg-1's status to clicked.
        assertEquals(TaobaoRegister.STATUS_CLICKED, TaobaoRegister.getMessageStatus("msg-1"));
    }

    @Test
    public void pushedPlainTextMessageStillShowsNotificationThatOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The body here is plain text, not JSON, with no url. The notification must still open
        // MainActivity.
        Robolectric.buildIntentService(TaobaoIntentService.class, TaobaoBaseIntentService.createMessageIntent(
                app, TaobaoIntentService.class, "msg-2", "Your need got an answer", 43L)).create().handleIntent();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(43);
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
