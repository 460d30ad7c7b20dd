package com.alibaba.android.update;

/**
 * What UpdateService does with a release (its name is the intent action).
 */
public enum UpdateActionType {
    ACTION_DOWNLOAD_SILENT, ACTION_DOWNLOAD_INSTALL
}
