package com.alibaba.android.update.state;

/**
 * No release downloaded: a newer version than the installed one is accepted.
 */
public class UndownloadState extends BaseState {
    @Override
    public boolean accepts(String newVersion, String version, boolean force) {
        return force || (newVersion != null && !newVersion.equals(version));
    }

    @Override
    public void onStart() {
        super.onStart();
        editor.putBoolean("update_preference_downloading", true);
        editor.commit();
    }

    @Override
    public String toString() {
        return "UndownloadState";
    }
}
