// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// The login page base: the subclass binds the inputs, this class styles the login button after the
// app's LoginApprearanceExtensions and runs the sign-in: success closes the page, a failure shows
// the service's message and, for a wrong account or password, goes on to onPwdError(); while the
// service asks for a check code, the page shows its picture (onCheckCodeRefresh; the refresh view
// asks for a new one).
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.ButtonStyle;
import com.ali.user.mobile.login.LoginBusiness;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {
    public EditText mAccountInput;
    public EditText mPasswordInput;
    protected Button mLoginButton;
    protected EditText mCheckCodeInput;
    protected ImageView mCheckCodeImage;
    protected View mCheckCodeRefresh;
    protected LoginParam mLoginParam = new LoginParam();
    protected LoginBusiness mLoginBusiness = new LoginBusiness(new LoginBusiness.LoginResultListener() {
        @Override
        public void onLoginSuccess(LoginReturnData data) {
            onResetCheckCode();
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        @Override
        public void onLoginFail(int code, String message) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            if (code == LoginBusiness.CODE_PASSWORD_ERROR || code == LoginBusiness.CODE_ACCOUNT_NOT_FOUND) {
                onPwdError();
            }
            if (LoginBusiness.isCheckCodeNeeded()) {
                refreshCheckCode();
            }
        }

        @Override
        public void onLoginCancel() {
        }
    });
    protected Activity attachedAtcitity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedAtcitity = getActivity();
    }

    protected void afterViews() {
        mLoginParam.loginType = getLoginType().getType();
        ButtonStyle style = AliUserLogin.mAppreanceExtentions == null ? null : AliUserLogin.mAppreanceExtentions.getButtonStyle();
        if (style != null && mLoginButton != null) {
            mLoginButton.setBackgroundResource(style.background);
            mLoginButton.setTextColor(style.textColor);
        }
        if (mCheckCodeRefresh != null) {
            mCheckCodeRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckCode();
                }
            });
        }
        loadRecentLoginedAccount();
    }

    private void refreshCheckCode() {
        if (mCheckCodeInput != null) {
            mCheckCodeInput.setText("");
        }
        onCheckCodeRefresh(new BitmapDrawable(getResources(), LoginBusiness.refreshCheckCode()));
    }

    public abstract LoginType getLoginType();

    protected void loadRecentLoginedAccount() {
    }

    public void onCheckCodeRefresh(Drawable checkCodeDrawable) {
        if (mCheckCodeImage != null) {
            mCheckCodeImage.setImageDrawable(checkCodeDrawable);
        }
    }

    public void onPwdError() {
    }

    public void onResetCheckCode() {
        if (mCheckCodeInput != null) {
            mCheckCodeInput.setText("");
        }
    }

    public void showInputMethodPannel(View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }
}
