/*
 * Contract for the current user id, getSid value and login trigger.
 */
package com.taobao.acds.adapter;

public interface LoginAdapter {
    public String getUserId();
    public String getSid();
    public void login(boolean pop);
}
