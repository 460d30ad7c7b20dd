package com.alibaba.android.update;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Runs update checks: the delegate asks the server on a background thread, the callback hears
 * the answer on the main thread. A network change repeats the last check.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private IUpdateCallback callback;
    private IUpdateDelegate lastDelegate;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** The callback of later checks; null drops the current one (its screen is gone). */
    public synchronized void setUpdateCallback(IUpdateCallback cb) {
        callback = cb;
    }

    public void checkUpdate(final Context context, final IUpdateDelegate delegate, IUpdateCallback cb) {
        synchronized (this) {
            callback = cb;
            lastDelegate = delegate;
        }
        if (cb != null) {
            cb.onPreExecute(context);
        }
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return delegate.doInBackground(context);
            }

            @Override
            protected void onPostExecute(Object result) {
                IUpdateCallback current;
                synchronized (UpdateManager.this) {
                    current = callback;
                }
                if (current != null) {
                    current.onPostExecute(context, result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onNetworkChanged(Context context) {
        IUpdateDelegate delegate;
        IUpdateCallback cb;
        synchronized (this) {
            delegate = lastDelegate;
            cb = callback;
        }
        if (delegate != null && cb != null
                && NetworkInfo.getCurrentNetType(context) == NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI) {
            checkUpdate(context, delegate, cb);
        }
    }

    /** The file name a download url ends in ("update.apk" when it names none). */
    public static String getFileNameByString(String url) {
        if (url == null) {
            return "update.apk";
        }
        String path = Uri.parse(url).getLastPathSegment();
        return path == null || path.length() == 0 ? "update.apk" : path;
    }
}
