package com.taobao.android.task;

/**
 * Task priorities; plain objects get DEFAULT.
 */
public enum Priority {
    HIGH, DEFAULT, LOW
}
