/*
 * Handles each intent on the IntentService worker thread. It checks the url, builds a downloader
 * request holding that one item, marks the download as running in the update preferences, and
 * starts it. The listener then records the outcome and, for installs, launches the package
 * installer.
 */
package com.alibaba.android.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.manager.task.DownloadTask;
import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.NetworkLimitInfo;

/**
 * Downloads a release APK (extras: extra_update_download_url, extra_update_apk_md5,
 * extra_update_download_file_name); ACTION_DOWNLOAD_INSTALL then opens the installer on it,
 * ACTION_DOWNLOAD_SILENT only keeps it. The progress is kept in the update preferences.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        // The name is given to the IntentService worker thread.
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an empty url returns without touching the preferences, so a stale
        // downloading flag is left as it was.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("extra_update_download_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Compares the action with the enum constant's name; any other action, including null, is
        // handled as a silent download.
        final boolean install = UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString().equals(intent.getAction());
        DownloadItem item = new DownloadItem(url);
        item.md5 = intent.getStringExtra("extra_update_apk_md5");
        item.name = intent.getStringExtra("extra_update_download_file_name");
        DownloadRequest request = new DownloadRequest();
        request.downloadList.add(item);
        request.downloadParams.bizCode = "update";
        // An install download may use Wi-Fi or mobile data, while a silent one is limited to
        // Wi-Fi.
        request.downloadParams.flags = install ? (NetworkLimitInfo.FLAG_WIFI | NetworkLimitInfo.FLAG_MOBILE) : NetworkLimitInfo.FLAG_WIFI;
        // The downloader has to be initialised before getInstance is used below.
        Downloader.init(getApplicationContext());
        // The downloading flag is set before the download starts, so readers see it as in progress
        // even before any listener callback arrives.
        UpdatePreferences.getInstance(this).getSharedPreferences().edit().putBoolean("update_preference_downloading", true).apply();
        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadProgress(int percent) {
            }

            @Override
            public void onDownloadStateChange(String u, boolean downloading) {
            }

            @Override
            public void onDownloadTaskResult(DownloadTask task) {
                // A single apply writes all three values together: downloading cleared, complete
                // set to the task's success, and the file path.
                UpdatePreferences.getInstance(UpdateService.this).getSharedPreferences().edit()
                        .putBoolean("update_preference_downloading", false)
                        .putBoolean("update_preference_complete", task.success)
                        .putString("update_preference_file", task.filePath).apply();
                if (task.success && install) {
                    Intent view = new Intent(Intent.ACTION_VIEW);
                    view.setDataAndType(Uri.parse("file://" + task.filePath), "application/vnd.android.package-archive");
                    // NEW_TASK is required because the activity is started from a service context,
                    // not from an activity.
                    view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(view);
                }
            }

            @Override
            public void onFinish(boolean allSuccess) {
            }

            @Override
            public void onNetworkLimit(int taskId, NetworkLimitInfo info, NetworkLimitCallback callback) {
                // Answers the network-limit question with the install flag.
                callback.hint(install);
            }
        });
    }
}
