package com.taobao.login4android.session;

import android.content.Context;

/**
 * The session manager the app hands to Login.init. Whether the session is kept in the secured
 * form is an Orange switch (login4android/secure_session_manager, see SecureSwitchListener); the
 * session itself is the same.
 */
public class SessionManagerSecurity extends SessionManager {
    private static SessionManagerSecurity instance;

    private SessionManagerSecurity(Context context) {
        super(context);
    }

    public static synchronized SessionManagerSecurity getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManagerSecurity(context);
            setInstance(instance);
            instance.startNotify();
        }
        return instance;
    }
}
