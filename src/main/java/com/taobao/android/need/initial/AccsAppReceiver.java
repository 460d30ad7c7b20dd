/*
 * Handles ACCS channel callbacks for the application. A successful app bind (code 200) binds the
 * ACDS service. Any other bind code unbinds both the user and that service. Service names are
 * resolved through the application's service map, and the remaining callbacks ignore their
 * arguments.
 */
package com.taobao.android.need.initial;

import android.text.TextUtils;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.android.need.NeedApplication;

import java.util.Map;

class AccsAppReceiver implements IAppReceiver {
    final AccsInitializer owner;
    final NeedApplication application;

    AccsAppReceiver(AccsInitializer owner, NeedApplication application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void onData(String dataId, String userId, byte[] payload) {
    }

    @Override
    public void onBindApp(int code) {
        // 200 is the only code treated as success; every other value, whatever its cause, takes
        // the unbind branch.
        if (200 == code) {
            ACCSManager.bindService(application, com.taobao.acds.AcdsManager.ACDS_SERVICE_ID);
        } else {
            ACCSManager.unbindUser(application);
            ACCSManager.unbindService(application, com.taobao.acds.AcdsManager.ACDS_SERVICE_ID);
        }
    }

    @Override
    public void onUnbindApp(int code) {
    }

    @Override
    public void onBindUser(String userId, int code) {
    }

    @Override
    public void onUnbindUser(int code) {
    }

    @Override
    public void onSendData(String dataId, int code) {
    }

    @Override
    public String getService(String serviceName) {
        String service = application.getServiceMap().get(serviceName);
        // A missing entry (null) or an empty one both become "", so this method returns an empty
        // string rather than null for unknown names.
        return TextUtils.isEmpty(service) ? "" : service;
    }

    @Override
    public Map<String, String> getAllServices() {
        return application.getServiceMap();
    }
}
