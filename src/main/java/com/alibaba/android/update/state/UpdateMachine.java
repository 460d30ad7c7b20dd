/*
 * Holds one instance of each download state and attaches all three to this machine when it is
 * built, starting from the not-downloaded state. setState is the only place the current state
 * changes.
 */
package com.alibaba.android.update.state;

import android.content.Context;

/**
 * The download states of a release: not downloaded, downloading, downloaded. Each state moves
 * on to the next, or back to its fallback.
 */
public class UpdateMachine {
    private final Context context;
    private final BaseState undownload = new UndownloadState();
    private final BaseState downloading = new DownloadingState();
    private final BaseState downloaded = new DownloadedState();
    private BaseState state;

    public UpdateMachine(Context context) {
        this.context = context;
        undownload.attach(this);
        downloading.attach(this);
        downloaded.attach(this);
        state = undownload;
    }

    public Context getContext() {
        return context;
    }

    public BaseState getState() {
        return state;
    }

    public void setState(BaseState next) {
        // A null target or the current state is ignored, so onExit and onEnter never run for a
        // transition that does nothing.
        if (next == null || next == state) {
            return;
        }
        // The old state exits before the swap and the new one enters after it, so getState already
        // returns the new state inside onEnter.
        state.onExit();
        state = next;
        state.onEnter();
    }

    public BaseState getNextState() {
        // Not downloaded goes to downloading, downloading goes to downloaded, and downloaded stays
        // downloaded because it is the last step.
        return state == undownload ? downloading : state == downloading ? downloaded : downloaded;
    }

    public BaseState getFallbackState() {
        return undownload;
    }
}
