// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.login;

public enum LoginType {
    TAOBAO_ACCOUNT(0), ALIPAY_ACCOUNT(1);

    private final int type;

    LoginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
