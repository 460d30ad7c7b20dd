/*
 * Login screen built on the account SDK's base fragment. onCreateView inflates the layout, binds
 * the input and button fields the base class works with, and sends all clicks to onClick. onClick
 * starts password login, a Taobao single-sign-on jump, registration, password recovery or back
 * navigation. The check-code row appears only after the base class delivers a check-code image and
 * hides again when it is reset; loginRequest sends the code only while that row is shown.
 * RecentAccountTask prefills the most recent account for this login type.
 */
package com.taobao.android.need.basic.login.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.taobao.android.need.R;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class NeedLoginFragment extends BaseLoginFragment {

    private LinearLayout mCheckCodeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        // These fields belong to the base class and must be set before afterViews runs below.
        mAccountInput = (EditText) view.findViewById(R.id.et_account);
        mPasswordInput = (EditText) view.findViewById(R.id.et_pwd);
        mLoginButton = (Button) view.findViewById(R.id.btn_login);
        mCheckCodeInput = (EditText) view.findViewById(R.id.et_checkcode);
        mCheckCodeImage = (ImageView) view.findViewById(R.id.iv_checkcode);
        mCheckCodeRefresh = view.findViewById(R.id.iv_checkcode_refresh);
        mCheckCodeLayout = (LinearLayout) view.findViewById(R.id.checkcode_layout);
        TextView tvRegister = (TextView) view.findViewById(R.id.tv_register);
        TextView tvForgetPwd = (TextView) view.findViewById(R.id.tv_find_pwd);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        view.findViewById(R.id.btn_auth_login).setOnClickListener(this);

        afterViews();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_login:
                loginRequest();
                break;
            case R.id.btn_auth_login:
                try {
                    // Hands login to the Taobao app with the device and app identifiers from
                    // SsoRemoteParams; an SSOException shows a failure toast instead.
                    SsoLogin.launchTao(getActivity(), new SsoRemoteParams());
                } catch (SSOException e) {
                    Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register:
                mLoginBusiness.toRegist(attachedAtcitity, null);
                break;
            case R.id.tv_find_pwd:
                mLoginBusiness.toForgetPassword(attachedAtcitity);
                break;
        }
    }

    private void loginRequest() {
        mLoginParam.loginAccount = mAccountInput.getText().toString();
        mLoginParam.loginPassword = mPasswordInput.getText().toString();
        // isShown is true only when the row and all its ancestors are visible, so the code is read
        // only while the row is on screen.
        if (mCheckCodeLayout.isShown()) {
            mLoginParam.checkCode = mCheckCodeInput.getText().toString();
        }
        mLoginBusiness.login(mLoginParam);
    }

    @Override
    public void onCheckCodeRefresh(Drawable checkCodeDrawable) {
        // Makes the row visible before the base class applies the new image.
        mCheckCodeLayout.setVisibility(View.VISIBLE);
        super.onCheckCodeRefresh(checkCodeDrawable);
    }

    @Override
    public void onPwdError() {

    }

    @Override
    public void onResetCheckCode() {
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        mCheckCodeLayout.setVisibility(View.INVISIBLE);
        super.onResetCheckCode();
    }

    @Override
    public LoginType getLoginType() {
        // Also selects which login history RecentAccountTask reads.
        return LoginType.TAOBAO_ACCOUNT;
    }

    @Override
    protected void loadRecentLoginedAccount() {
        // The history lookup runs on a background thread so it does not block the UI; the fields
        // are filled when it completes.
        new RecentAccountTask(this).execute();
    }

    /**
     * Supplies device and app identifiers for the SSO launch; all but server time and atlas come
     * from the SDK's data provider or AppInfo.
     */
    private static class SsoRemoteParams implements ISsoRemoteParam {
        @Override
        public String getTtid() {
            return DataProviderFactory.getDataProvider().getTTID();
        }

        @Override
        public String getImei() {
            return DataProviderFactory.getDataProvider().getImei();
        }

        @Override
        public String getImsi() {
            return DataProviderFactory.getDataProvider().getImsi();
        }

        @Override
        public String getServerTime() {
            return "null";
        }

        @Override
        public String getDeviceId() {
            return DataProviderFactory.getDataProvider().getDeviceId();
        }

        @Override
        public String getAppKey() {
            return DataProviderFactory.getDataProvider().getAppkey();
        }

        @Override
        public String getApdid() {
            return AppInfo.getInstance().getApdid();
        }

        @Override
        public String getUmidToken() {
            return AppInfo.getInstance().getUmid();
        }

        @Override
        public String getAtlas() {
            return "";
        }
    }
}
