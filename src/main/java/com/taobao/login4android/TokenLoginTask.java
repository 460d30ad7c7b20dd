/*
 * Performs a token-based single sign-on login off the main thread and acts on the server's answer
 * on the main thread. doInBackground tags the LoginParam with an apiReferer and calls
 * TBSsoLogin.unifyLogin; any exception yields a null response, and RPC errors are also reported as
 * a login-failure statistics event. onPostExecute then saves login data on SUCCESS and hands H5
 * responses to TBSsoLogin.gotoH5 with the Activity. It sends a failure broadcast for a null
 * response, any other action type, or an RpcException.
 */
package com.taobao.login4android;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;
import com.taobao.login4android.login.LoginResultHelper;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Properties;

final class TokenLoginTask extends AsyncTask<Void, Void, MtopMloginServiceLoginResponseData> {
    final Activity activity;
    final LoginParam loginParam;

    TokenLoginTask(LoginParam loginParam, Activity activity) {
        this.loginParam = loginParam;
        this.activity = activity;
    }

    @Override
    protected MtopMloginServiceLoginResponseData doInBackground(Void... params) {
        return loginWithToken(params);
    }

    @Override
    protected void onPostExecute(MtopMloginServiceLoginResponseData mtopMloginServiceLoginResponseData) {
        handleLoginResult(mtopMloginServiceLoginResponseData);
    }

    protected MtopMloginServiceLoginResponseData loginWithToken(Void... params) {
        MtopMloginServiceLoginResponseData mtopMloginServiceLoginResponseData = null;
        try {
            // externParams is created on first use so the put below never hits null; the
            // LoginParam passed in is changed in place, so the caller also sees the added key.
            if (this.loginParam.externParams == null) {
                this.loginParam.externParams = new HashMap();
            }
            this.loginParam.externParams.put("apiReferer", "SSOV2_H5_tokenLogin");
            mtopMloginServiceLoginResponseData = TBSsoLogin.unifyLogin(this.loginParam);
        } catch (RpcException e) {
            try {
                Properties properties = new Properties();
                // The event records the account, the RPC error code and, when the data provider
                // has a non-empty app key, appName. If building or committing the event throws,
                // the exception is printed and the method still returns null.
                properties.setProperty("username", this.loginParam.loginAccount);
                properties.setProperty("errorCode", String.valueOf(e.getCode()));
                properties.setProperty("target", "RPCException");
                if (!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAppkey())) {
                    properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppkey());
                }
                TBS.Ext.commitEvent("Event_LoginFail", properties);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
        }
        // After any caught exception this returns null, which handleLoginResult turns into a
        // failure broadcast.
        return mtopMloginServiceLoginResponseData;
    }

    protected void handleLoginResult(MtopMloginServiceLoginResponseData mtopMloginServiceLoginResponseData) {
        try {
            if (mtopMloginServiceLoginResponseData == null) {
                TBSsoLogin.sendFailBroadcast();
                return;
            }
            LoginReturnData loginReturnData = mtopMloginServiceLoginResponseData.returnValue;
            // The constant is the receiver of equals, so a null actionType falls through to the
            // failure branch instead of throwing.
            if ("SUCCESS".equals(mtopMloginServiceLoginResponseData.actionType)) {
                LoginResultHelper.saveLoginData(mtopMloginServiceLoginResponseData.returnValue);
            } else if ("H5".equals(mtopMloginServiceLoginResponseData.actionType)) {
                // Only the H5 branch uses the Activity; it receives the same LoginReturnData that
                // the SUCCESS branch would have saved.
                TBSsoLogin.gotoH5(this.activity, loginReturnData);
            } else {
                TBSsoLogin.sendFailBroadcast();
            }
        } catch (RpcException e) {
            TBSsoLogin.sendFailBroadcast();
        }
    }
}
