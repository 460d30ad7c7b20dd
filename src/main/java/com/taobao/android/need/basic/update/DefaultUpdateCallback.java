/*
 * Handles the result of an update check and turns the server's priority code into one of three
 * outcomes: nothing, a prompt dialog, or a background download through UpdateService.
 * onPostExecute parses the response and tests the priority values in a fixed order, and the first
 * match returns. Some priorities also depend on the not-disturb flag or on whether the device is
 * on Wi-Fi. The dialog buttons are InstallClickListener and CancelClickListener, which call back
 * into startUpdateService and exitApp. In forced cases, exitApp ends the process whichever button
 * is pressed.
 */
package com.taobao.android.need.basic.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.common.ILogger;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update.NetworkInfo;
import com.alibaba.android.update.UpdateActionType;
import com.alibaba.android.update.UpdateService;
import com.alibaba.android.update4mtl.UpdatePriority;
import com.alibaba.android.update4mtl.UpdateInfoParser;
import com.taobao.android.need.R;

/**
 * 默认的更新回调业务实现
 *
 */
public class DefaultUpdateCallback implements IUpdateCallback {

    /**
     * Set once in the constructor; it only gates the not-disturb A priority.
     */
    private boolean           notDisturb;
    /**
     * Rebuilt from the context on each onPostExecute that has a context and a response. Each
     * showUpdateDialog call sets a new message and new buttons on it.
     */
    private AlertDialog.Builder dialogBuilder;
    private ILogger logger;

    private static String TAG = "DefaultUpdateCallback";

    public DefaultUpdateCallback(boolean notdisturb){
        // On a new instance the field is always null here, so the logger is always fetched from
        // the proxy registry.
        if (logger == null) {
            logger = (ILogger) com.alibaba.android.common.ProxyRegistry.getProxy().getService("common_logger");
        }
        logger.logd(TAG, "update" + "->DefaultUpdateCallback");
        this.notDisturb = notdisturb;
    }

    @Override
    public void execute(Context context, Object execObj) {

    }

    @Override
    public void onPreExecute(final Context context) {
        logger.logd(TAG, "update" + "->onPreExecute");
    }

    @Override
    public void onPostExecute(final Context context, final Object response) {
        logger.logd(TAG, "update" + "->onPostExecute");
        // A null context or response ends the call here, with no dialog and no download.
        if (context == null || response == null) {
            logger.logd(TAG, "请求失败或返回数据为空");
            return;
        }
        // Built before parsing, so that showUpdateDialog has a builder for this context.
        dialogBuilder = new AlertDialog.Builder(context);

        if (response instanceof ANResponse) {
            ANResponse result = (ANResponse) response;
            // A response that is not successful ends silently, with no log line.
            if (result.isSuccess()) {
                com.alibaba.android.update4mtl.model.UpdateInfo upgradeInfo = UpdateInfoParser.byte2Object(result.getByteData());
                /**
                 * 1、API返回没有新版本
                 */
                if (!upgradeInfo.hasUpdate) {
                    logger.logd(TAG, "没有新版本");
                    return;
                }

                /**
                 * 2、勿扰模式【A】，开启勿扰时弹框提示更新
                 */
                if (TextUtils.equals(UpdatePriority.NOT_DISTURB_A_TYPE.getValue(),  upgradeInfo.updateInfo.priority) && notDisturb) {
                    // 勿扰模式
                    logger.logd(TAG, "勿扰模式A:不主动提醒，可手动检测，version: " + upgradeInfo.updateInfo.version);
                    showUpdateDialog(context, upgradeInfo, false);
                    return;
                }

                /**
                 * 3、静默更新类型【C】，不区分网络，全静默更新 此种方式，直接拉起后台service，无需弹框
                 */
                if (TextUtils.equals(UpdatePriority.SILENT_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 静默更新
                    logger.logd(TAG, "静默更新C:不区分网络，全静默更新，version: " + upgradeInfo.updateInfo.version);
                    startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                        upgradeInfo);
                    return;
                }

                /**
                 * 4、普通更新类型【P】，不区分网络，提示更新 此种方式，提示用户是否下载
                 */
                if (TextUtils.equals(UpdatePriority.PRI_NORMAL_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 提示更新
                    logger.logd(TAG, "提示更新：有新版本，version: " + upgradeInfo.updateInfo.version);
                    showUpdateDialog(context, upgradeInfo, false);
                    return;
                }

                /**
                 * 5、强制更新类型【F】，不区分网络，强制更新 此种方式，提示更新弹框后，无论确认或取消都退出应用
                 */
                if (TextUtils.equals(UpdatePriority.FORCE_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 强制更新
                    logger.logd(TAG, "强制更新：有新版本，version: " + upgradeInfo.updateInfo.version);
                    showUpdateDialog(context, upgradeInfo, true);
                    return;
                }

                /**
                 * 6、勿扰模式【B】，仅wifi下提醒，非wifi下勿扰 此种方式，仅wifi环境下有弹框
                 */
                if (TextUtils.equals(UpdatePriority.NOT_DISTURB_B_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 勿扰模式B
                    logger.logd(TAG, "勿扰模式B:仅wifi下提醒，非wifi下勿扰，可检测，version: " + upgradeInfo.updateInfo.version);
                    // Off Wi-Fi, a B-priority update is only logged and then dropped.
                    NetworkInfo.NetWorkType currType = NetworkInfo.getCurrentNetType(context);
                    if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == currType) {
                        showUpdateDialog(context, upgradeInfo, false);
                    }
                    return;
                }

                /**
                 * 7、静默更新类型【SA】，只wifi下静默更新，非wifi下无更新
                 * 此种方式，在wifi环境下，后台直接下载升级，在非wifi环境下，无弹框
                 */
                if (TextUtils.equals(UpdatePriority.SILENT_A_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 静默更新
                    logger.logd(TAG, "静默更新A:只wifi下静默更新，在非wifi下无更新，version: " + upgradeInfo.updateInfo.version);
                    NetworkInfo.NetWorkType currType = NetworkInfo.getCurrentNetType(context);
                    if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == currType) {
                        startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                            upgradeInfo);
                    }
                    return;
                }

                /**
                 * 8、静默更新类型【SB】，wifi下静默更新，非wifi下提示更新
                 * 此种方式，在wifi环境下，后台直接下载升级，非wifi环境下提示升级
                 */
                if (TextUtils.equals(UpdatePriority.SILENT_B_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 静默更新
                    logger.logd(TAG, "静默更新B:在wifi下静默更新，在非wifi下提示更新，version: " + upgradeInfo.updateInfo.version);
                    // On Wi-Fi this downloads with no prompt; on any other network it prompts
                    // instead, and cancel does not exit.
                    NetworkInfo.NetWorkType currType = NetworkInfo.getCurrentNetType(context);
                    if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == currType) {
                        startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                            upgradeInfo);
                    } else {
                        showUpdateDialog(context, upgradeInfo, false);
                    }
                    return;
                }

                /**
                 * 9、强制更新类型【FW】，wifi下强制更新，非wifi下提醒更新 此种方式，在wifi环境下，提示强制更新，非wifi提醒更新
                 */
                if (TextUtils.equals(UpdatePriority.FORCE_WHEN_WIFI_TYPE.getValue(), upgradeInfo.updateInfo.priority)) {
                    // 强制更新
                    logger.logd(TAG, "强制更新：有新版本，version: " + upgradeInfo.updateInfo.version);
                    NetworkInfo.NetWorkType currType = NetworkInfo.getCurrentNetType(context);
                    // The exit flag is true only on Wi-Fi. There, either button closes the app,
                    // while on other networks the dialog can be dismissed safely. A priority that
                    // matches none of the nine checks falls out of the method with no action.
                    showUpdateDialog(context, upgradeInfo, NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == currType);
                    return;
                }

            }
        } else {
            logger.logd(TAG, "response类型不正确");
        }

    }

    /**
     * Used both for silent downloads and, from InstallClickListener, for download-and-install; the
     * action string tells UpdateService which one to do.
     */
    final void startUpdateService(final Context context, final String action, final com.alibaba.android.update4mtl.model.UpdateInfo upgradeInfo) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        // 由下载地址得到文件名
        String downloadTitleName = com.alibaba.android.update.UpdateManager.getFileNameByString(upgradeInfo.updateInfo.url);
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(action);
        intent.putExtra("extra_update_download_url", upgradeInfo.updateInfo.url);
        intent.putExtra("extra_update_download_url_patch", upgradeInfo.updateInfo.patchUrl);
        intent.putExtra("extra_update_apk_md5", upgradeInfo.updateInfo.md5);
        intent.putExtra("extra_update_download_file_name", downloadTitleName);
        intent.putExtra("extra_update_download_title_name", context.getString(R.string.app_name));
        logger.logd(TAG, "update" + "->startService");
        // Setting the package keeps the intent within this app as well as naming the component.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    final void exitApp(Context context) {
        // The context is ignored; the whole process ends with status 0.
        System.exit(0);
    }

    /**
     * exitAfterCancel goes to both buttons, so in forced mode installing or cancelling both exit.
     */
    private void showUpdateDialog(final Context context, final com.alibaba.android.update4mtl.model.UpdateInfo upgradeInfo,
                                  final boolean exitAfterCancel) {
        // Null only until onPostExecute has built it on this instance.
        if (dialogBuilder == null) return;
        String start_download = context.getResources().getString(R.string.download_start);
        String cancel_download = context.getResources().getString(R.string.download_cancel);
        // The builder is reused, so each call replaces the message and both buttons before
        // creating a new dialog.
        dialogBuilder.setMessage(upgradeInfo.updateInfo.info);
        dialogBuilder.setPositiveButton(start_download, new InstallClickListener(this, context, upgradeInfo, exitAfterCancel));
        dialogBuilder.setNegativeButton(cancel_download, new CancelClickListener(this, exitAfterCancel, context));
        dialogBuilder.create().show();
    }
}
