/*
 * Static state set once by init and read by the rest: the stored context and the session manager.
 * init must run first. Until then the getters return null and checkSessionValid returns false.
 * notifyRefreshResult also does nothing then, because it has no context to send with.
 */
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.session.SessionManager;

/**
 * The app's sign-in facade: the current session and the login/logout operations. Results come
 * back as LoginAction broadcasts (see LoginBroadcastHelper).
 */
public class Login {
    public static SessionManager session;
    static Context context;

    public static void init(Context ctx, String ttid, String version, int envType, SessionManager sessionManager,
                            DefaultTaobaoAppProvider provider) {
        // Keeps the application context when there is one, so the static field does not hold the
        // caller's activity.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        // Without a supplied manager, the shared instance for this context is used.
        session = sessionManager != null ? sessionManager : SessionManager.getInstance(context);
        DefaultTaobaoAppProvider p = provider != null ? provider : new DefaultTaobaoAppProvider();
        // The provider gets the app's values before it is registered, so the account SDK reads
        // filled-in data.
        p.setup(context, ttid, version, envType);
        DataProviderFactory.setDataProvider(p);
    }

    /** Hands the new session to the MTOP client, so that its login-only APIs know the user. */
    public static void registerSession() {
        // The session is handed over on a separate thread, not on the caller's.
        new SafeSessionRegisterThread("login.registerSession", context).start();
    }

    public static boolean checkSessionValid() {
        return session != null && session.checkSessionValid();
    }

    public static void login(boolean showLoginUI) {
        login(showLoginUI, null);
    }

    /**
     * Goes through LoginController, which answers with the login broadcasts; the bundle only
     * reaches the auto-login path.
     */
    public static void login(boolean showLoginUI, Bundle bundle) {
        LoginController.getInstance().login(showLoginUI, bundle);
    }

    public static void logout() {
        LoginController.getInstance().logout();
    }

    /**
     * Each of these getters returns null when init has not set a session.
     */
    public static String getUserId() {
        return session == null ? null : session.getUserId();
    }

    public static String getNick() {
        return session == null ? null : session.getNick();
    }

    public static String getSid() {
        return session == null ? null : session.getSid();
    }

    public static String getLoginToken() {
        return session == null ? null : session.getLoginToken();
    }

    /** Cookie refresh finished: receivers hear NOTIFY_REFRESH_COOKIES on success. */
    static void notifyRefreshResult(Boolean result) {
        // A null or false result sends nothing.
        if (result != null && result.booleanValue()) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_REFRESH_COOKIES);
        }
    }
}
