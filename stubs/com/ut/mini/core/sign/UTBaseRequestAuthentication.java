// Stand-in for the UT request signer built from the app key (com.ut.mini.core.sign); the
// upload it signs for does not exist here, so the sign is a plain digest.
package com.ut.mini.core.sign;

public class UTBaseRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;

    public UTBaseRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }

    @Override
    public String getSign(String value) {
        return Integer.toHexString((appKey + "&" + value).hashCode());
    }
}
