/*
 * Lets a view hold a presenter of type T, which callers set and read back.
 */
package com.taobao.android.need.basic;

/**
 * view的基础接口
 */
public interface BaseView<T> {
    T getPresenter();

    void setPresenter(T presenter);
}
