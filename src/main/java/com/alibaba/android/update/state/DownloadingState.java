/*
 * A downloading state whose start first advances the machine to its next state, then commits
 * preference flags marking the update complete and no longer downloading.
 */
package com.alibaba.android.update.state;

/**
 * 下载中状态
 */
public class DownloadingState extends BaseState {

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onStart() {
        super.onStart();

        editor.putBoolean("update_preference_complete", true);
        editor.putBoolean("update_preference_downloading", false);
        editor.commit();
    }

    @Override
    public String toString() {
        return "DownloadingState";
    }
}
