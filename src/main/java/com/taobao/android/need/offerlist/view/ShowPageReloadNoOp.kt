package com.taobao.android.need.offerlist.view

/**
 *@package: com.taobao.android.need.offerlist.view
 */
internal object ShowPageReloadNoOp: () -> Unit {

    /**
     * Empty callback for places that need a () -> Unit but should do nothing.
     */
    override fun invoke() {
        //just do nothing
    }
}
