/*
 * Declares the single start entry point a presenter exposes to its caller.
 */
package com.taobao.android.need.basic

/**
 * 基础Presenter
 */
interface BasePresenter {
    fun start()
}
