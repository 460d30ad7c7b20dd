package com.taobao.login4android.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.user.mobile.app.init.Debuggable;

/**
 * The signed-in session (sid, user id, nick, login token, expiry), kept in memory and in the
 * "login_session" preferences so that it outlives the process. A session is valid while it has
 * a sid and a user id and has not expired.
 */
public class SessionManager {
    private static SessionManager instance;

    static BroadcastReceiver receiver;

    final Context mContext;
    private final SharedPreferences prefs;
    private boolean loaded;
    private String sid;
    private String userId;
    private String nick;
    private String loginToken;
    private long expires;

    protected SessionManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        prefs = mContext.getSharedPreferences("login_session", Context.MODE_MULTI_PROCESS);
        init();
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
            instance.startNotify();
        }
        return instance;
    }

    static synchronized void setInstance(SessionManager manager) {
        instance = manager;
    }

    void startNotify() {
        new SessionNotifyThread(this, "login-session-notify").start();
    }

    public static boolean isDebug() {
        return Debuggable.isDebug();
    }

    /** Loads the stored session once; later calls keep what is in memory. */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        reload();
    }

    /** Reads the stored session again (another process may have changed it). */
    synchronized void reload() {
        mContext.getSharedPreferences("login_session", Context.MODE_MULTI_PROCESS);
        loaded = true;
        sid = prefs.getString("sid", null);
        userId = prefs.getString("userId", null);
        nick = prefs.getString("nick", null);
        loginToken = prefs.getString("loginToken", null);
        expires = prefs.getLong("expires", 0);
    }

    public synchronized boolean checkSessionValid() {
        return !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(userId)
                && (expires == 0 || expires > System.currentTimeMillis());
    }

    public synchronized void setSessionInfo(String sid, String userId, String nick, String loginToken, long expires) {
        prefs.edit().putString("sid", sid).putString("userId", userId).putString("nick", nick)
                .putString("loginToken", loginToken).putLong("expires", expires).commit();
        this.sid = sid;
        this.userId = userId;
        this.nick = nick;
        this.loginToken = loginToken;
        this.expires = expires;
        loaded = true;
    }

    /** Ends the session; the login token is kept only when keepToken is set (auto-login). */
    public synchronized void clearSessionInfo(boolean keepToken) {
        SharedPreferences.Editor editor = prefs.edit().remove("sid").remove("userId").remove("nick").remove("expires");
        if (!keepToken) {
            editor.remove("loginToken");
            loginToken = null;
        }
        editor.commit();
        sid = null;
        userId = null;
        nick = null;
        expires = 0;
        loaded = true;
    }

    public synchronized String getSid() {
        return sid;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getNick() {
        return nick;
    }

    public synchronized String getLoginToken() {
        return loginToken;
    }
}
