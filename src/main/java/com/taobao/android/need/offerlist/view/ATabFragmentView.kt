/*
 * Contract for a tab fragment that supplies its own tab title.
 */
package com.taobao.android.need.offerlist.view

interface ATabFragmentView {
    fun provideTabTitle(): String
}
