/*
 * Reacts to Orange config updates by reading the secure_session_manager switch of the
 * login4android namespace, defaulting to "false", and saving it in the private secure_session
 * preferences.
 */
package com.taobao.login4android.session;

import android.content.Context;

import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

final class SecureSwitchListener implements OrangeConfigListenerV1 {
    final Context context;

    SecureSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigUpdate(String configName, boolean firstUpdate) {
        String secureSwithString = OrangeConfig.getInstance().getConfig("login4android", "secure_session_manager", "false");
        // With a null context, nothing is stored or logged.
        if (this.context != null) {
            // Appending "" turns a null config value into the text "null". commit writes
            // synchronously on the thread that delivers the update.
            this.context.getApplicationContext().getSharedPreferences("secure_session", Context.MODE_PRIVATE).edit().putString("aliusersdk_secure", secureSwithString + "").commit();
            if (SessionManager.isDebug()) {
                LoginTLogAdapter.e("login.LoginSessionManager", "LoginSwitch " + configName + ",secure = " + secureSwithString + "; " + "fromCache=" + firstUpdate);
            }
        }
    }
}
