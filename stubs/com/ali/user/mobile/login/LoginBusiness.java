// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// The service signs in one local user, taken from the host settings (login.userId, login.nick,
// login.password, login.sid, login.token): that nick or user id with that password signs in, any
// other account or password is refused; after three wrong passwords in a row it asks for a check
// code (drawn as a picture) as well. A token login succeeds with the token it handed out.
package com.ali.user.mobile.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;

import servicehost.HostSettings;

public class LoginBusiness {
    public static final int CODE_ACCOUNT_NOT_FOUND = 13001;
    public static final int CODE_TOKEN_INVALID = 13002;
    public static final int CODE_PASSWORD_ERROR = 13003;
    public static final String MSG_PASSWORD_ERROR = "账户名或登录密码不正确";
    public static final int CODE_CHECKCODE_ERROR = 13004;
    public static final String MSG_CHECKCODE_ERROR = "请输入正确的验证码";
    private static final int WRONG_PASSWORDS_BEFORE_CHECKCODE = 3;
    private static int wrongPasswords;
    /** The check code the service asks for; null while it asks for none. */
    private static String checkCode;

    /** Told about sign-ins started from the login page. */
    public interface LoginResultListener {
        void onLoginSuccess(LoginReturnData data);

        void onLoginFail(int code, String message);

        /** The user left the login page without signing in. */
        void onLoginCancel();
    }

    private static LoginResultListener resultListener;
    /** The login page this business runs for (null: none); told after the service's listener. */
    private final LoginResultListener page;

    public LoginBusiness() {
        this(null);
    }

    public LoginBusiness(LoginResultListener page) {
        this.page = page;
    }

    public static void setLoginResultListener(LoginResultListener listener) {
        resultListener = listener;
    }

    private static LoginReturnData localUser() {
        LoginReturnData d = new LoginReturnData();
        d.userId = HostSettings.get("login.userId", "10001");
        d.nick = HostSettings.get("login.nick", "need_user");
        d.sid = HostSettings.get("login.sid", "local-sid-" + d.userId);
        d.token = HostSettings.get("login.token", "local-token-" + d.userId);
        d.expires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return d;
    }

    public static LoginReturnData signIn(LoginParam param) {
        LoginReturnData user = localUser();
        String account = param == null ? null : param.loginAccount;
        if (TextUtils.isEmpty(account) || !account.equals(user.nick) && !account.equals(user.userId)) {
            throw new RpcException(CODE_ACCOUNT_NOT_FOUND, MSG_PASSWORD_ERROR);
        }
        synchronized (LoginBusiness.class) {
            if (checkCode != null && !checkCode.equalsIgnoreCase(param.checkCode)) {
                newCheckCode();
                throw new RpcException(CODE_CHECKCODE_ERROR, MSG_CHECKCODE_ERROR);
            }
            if (!HostSettings.get("login.password", "").equals(param.loginPassword)) {
                if (++wrongPasswords >= WRONG_PASSWORDS_BEFORE_CHECKCODE) {
                    newCheckCode();
                }
                throw new RpcException(CODE_PASSWORD_ERROR, MSG_PASSWORD_ERROR);
            }
            wrongPasswords = 0;
            checkCode = null;
        }
        HistoryAccount h = new HistoryAccount();
        h.userInputName = account;
        h.userId = user.userId;
        h.loginType = param.loginType;
        h.loginTime = System.currentTimeMillis();
        LoginHistoryOperater.getInstance().saveHistory(h);
        return user;
    }

    private static void newCheckCode() {
        checkCode = String.valueOf(1000 + (int) (Math.random() * 9000));
    }

    /** Whether the service asks for a check code with the next sign-in. */
    public static synchronized boolean isCheckCodeNeeded() {
        return checkCode != null;
    }

    /** The picture of a new check code (the one the next sign-in must carry); null while none is asked for. */
    public static synchronized Bitmap refreshCheckCode() {
        if (checkCode == null) {
            return null;
        }
        newCheckCode();
        Bitmap picture = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(checkCode, 20, 45, paint);
        return picture;
    }

    /** The code in the last check-code picture (what a user reads off it). */
    public static synchronized String checkCode() {
        return checkCode;
    }

    public static MtopMloginServiceLoginResponseData unifyLogin(LoginParam param) {
        LoginReturnData user = localUser();
        MtopMloginServiceLoginResponseData r = new MtopMloginServiceLoginResponseData();
        if (param != null && param.token != null && param.token.equals(user.token)) {
            r.actionType = "SUCCESS";
            r.returnValue = user;
        } else {
            r.actionType = "FAIL";
        }
        return r;
    }

    public static LoginReturnData loginByToken(String token) {
        LoginReturnData user = localUser();
        if (token == null || !token.equals(user.token)) {
            throw new RpcException(CODE_TOKEN_INVALID, "token invalid");
        }
        return user;
    }

    /** Signs in with the page's input: success goes to the service's listener, then to the page; a failure to the page only (it may try again). */
    public void login(LoginParam param) {
        LoginResultListener l = resultListener;
        LoginReturnData d;
        try {
            d = signIn(param);
        } catch (RpcException e) {
            LoginResultListener to = page != null ? page : l;
            if (to != null) {
                to.onLoginFail(e.getCode(), e.getMessage());
            }
            return;
        }
        if (l != null) {
            l.onLoginSuccess(d);
        }
        if (page != null) {
            page.onLoginSuccess(d);
        }
    }

    /** The login page was left without a sign-in. */
    public static void cancel() {
        LoginResultListener l = resultListener;
        if (l != null) {
            l.onLoginCancel();
        }
    }

    public void toRegist(Activity activity, Bundle extras) {
        // registration is a web page of the service: nothing to open here
    }

    public void toForgetPassword(Activity activity) {
        // password recovery is a web page of the service: nothing to open here
    }
}
