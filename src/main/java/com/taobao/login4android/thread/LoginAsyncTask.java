package com.taobao.login4android.thread;

import android.os.AsyncTask;

import com.taobao.login4android.log.LoginTLogAdapter;

/**
 * An AsyncTask whose work may throw: a failure is logged and the result is null.
 */
public abstract class LoginAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public abstract Result excuteTask(Params... params) throws Exception;

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return excuteTask(params);
        } catch (Throwable e) {
            LoginTLogAdapter.e("login.LoginAsyncTask", "task failed: " + e);
            return null;
        }
    }
}
