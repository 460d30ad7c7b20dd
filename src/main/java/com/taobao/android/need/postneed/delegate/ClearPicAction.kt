/*
 * Function object that empties the owner's picView by setting a null image URL.
 */
package com.taobao.android.need.postneed.delegate

class ClearPicAction(private val owner: StepOneDelegate): () -> Unit {

    override fun invoke() {
        //清空图片
        owner.picView.setImageUrl(null)
    }
}
