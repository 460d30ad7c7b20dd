// Stand-in for the vendor SSO v2 client (com.taobao.android.sso.v2.launch): the vendor app it hands over to is not installed here, so SSO reports itself unsupported.
package com.taobao.android.sso.v2.launch.exception;

public class SSOException extends Exception {
    public SSOException(String message) {
        super(message);
    }
}
