/*
 * Prefills the login form with the most recently used account for the fragment's login type. The
 * history list is read on a background thread. Then, on the UI thread, the name is written into
 * the account field. Focus and the soft keyboard move to the password field when a name exists, or
 * to the account field otherwise.
 */
package com.taobao.android.need.basic.login.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.rpc.HistoryAccount;

import java.util.List;

class RecentAccountTask extends AsyncTask<Void, Void, String> {

    final NeedLoginFragment fragment;

    RecentAccountTask(NeedLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadAccount(params);
    }

    @Override
    protected void onPostExecute(String account) {
        fillAccount(account);
    }

    protected String loadAccount(Void... params) {
        List<HistoryAccount> results = LoginHistoryOperater.getInstance().getHistoryList(fragment.getLoginType().getType());
        // Takes the first entry as the most recent; returns null for a missing or empty list.
        return results != null && !results.isEmpty() ? results.get(0).userInputName : null;
    }

    protected void fillAccount(String account) {
        fragment.mAccountInput.setText(account);
        if (!TextUtils.isEmpty(account)) {
            fragment.mPasswordInput.requestFocus();
            fragment.showInputMethodPannel(fragment.mPasswordInput);
        } else {
            fragment.mAccountInput.requestFocus();
            fragment.showInputMethodPannel(fragment.mAccountInput);
        }
    }
}
