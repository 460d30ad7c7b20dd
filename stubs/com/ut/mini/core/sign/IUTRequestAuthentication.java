// Stand-in for the UT request-signing interface (com.ut.mini.core.sign): signing has no upload
// to sign here.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();

    String getSign(String value);
}
