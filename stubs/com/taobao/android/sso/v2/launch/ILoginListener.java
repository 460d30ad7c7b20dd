// Stand-in for the vendor SSO v2 client (com.taobao.android.sso.v2.launch): the vendor app it hands over to is not installed here, so SSO reports itself unsupported.
package com.taobao.android.sso.v2.launch;

import android.os.Bundle;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onSuccess(Bundle bundle);

    void onFail(SSOException e);
}
