/*
 * Lists the five actions a product card's action button can lead to.
 */
package com.taobao.android.need.bpu.vm

enum class ActionType {
    VIEW, GIVE, BEG, BUY, DISABLE
}
