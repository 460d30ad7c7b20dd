/*
 * Shared base for update-machine states. attach binds a state to its machine and loads the update
 * preferences, an editor over them and the common logger, so it must run before any method that
 * uses those fields. By default, onStart moves the machine to its next state, reportResult moves
 * it to the fallback state, accepts rejects every version, and the enter and exit hooks do
 * nothing.
 */
package com.alibaba.android.update.state;

import android.content.SharedPreferences;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ProxyRegistry;
import com.alibaba.android.update.OnProgressListener;
import com.alibaba.android.update.UpdatePreferences;

public abstract class BaseState {
    public UpdateMachine machine;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public OnProgressListener progressListener;
    public ILogger logger;

    public void attach(UpdateMachine machine){
        this.machine = machine;
        preferences = UpdatePreferences.getInstance(this.machine.getContext()).getSharedPreferences();
        // One editor is kept per attach, so subclasses write through it and must commit
        // themselves.
        editor = preferences.edit();
        // The cast throws ClassCastException if the registered service is not an ILogger.
        logger = (ILogger) ProxyRegistry.getProxy().getService("common_logger");
    }

    /**
     * 默认跳转到回退状态
     */
    public void reportResult(String version, String url, boolean force, String md5, String downloadFilePath, String oldName, boolean download, boolean isPatch) {
        machine.setState(machine.getFallbackState());
    }

    public void onEnter() {}
    public void onExit() {}
    public void onStart() {
        machine.setState(machine.getNextState());
    }
    public boolean accepts(String newVersion,String version, boolean force) {
        return false;
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

}
