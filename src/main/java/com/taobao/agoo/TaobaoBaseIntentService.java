package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push message service. The push channel starts it with the command in the
 * "command" extra: "message" (the message: "id", "body" JSON, "trace"), "registration" and
 * "unregistered" (the device token in "registration_id"), "error" (in "error"); any other
 * command goes to onUserCommand.
 */
public abstract class TaobaoBaseIntentService extends IntentService {
    public static final String ACTION_RECEIVE = "org.agoo.android.intent.action.RECEIVE";
    public static final String KEY_COMMAND = "command";
    public static final String COMMAND_MESSAGE = "message";
    public static final String COMMAND_REGISTRATION = "registration";
    public static final String COMMAND_UNREGISTERED = "unregistered";
    public static final String COMMAND_ERROR = "error";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String command = intent.getStringExtra(KEY_COMMAND);
        if (COMMAND_MESSAGE.equals(command)) {
            onMessage(context, intent);
        } else if (COMMAND_REGISTRATION.equals(command)) {
            onRegistered(context, intent.getStringExtra("registration_id"));
        } else if (COMMAND_UNREGISTERED.equals(command)) {
            onUnregistered(context, intent.getStringExtra("registration_id"));
        } else if (COMMAND_ERROR.equals(command)) {
            onError(context, intent.getStringExtra("error"));
        } else {
            onUserCommand(context, intent);
        }
    }

    /** The intent that hands a pushed message to the app's message service. */
    public static Intent createMessageIntent(Context context, Class<? extends TaobaoBaseIntentService> service, String id, String body, long trace) {
        Intent intent = new Intent(context, service);
        intent.setAction(ACTION_RECEIVE);
        intent.putExtra(KEY_COMMAND, COMMAND_MESSAGE);
        intent.putExtra("id", id);
        intent.putExtra("body", body);
        intent.putExtra("trace", trace);
        return intent;
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String error);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onUserCommand(Context context, Intent intent) {
    }
}
