package com.alibaba.android.anynetwork.core;

/**
 * Settings the requests run with: who is signed in.
 */
public class ANConfig {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public ANConfig setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
