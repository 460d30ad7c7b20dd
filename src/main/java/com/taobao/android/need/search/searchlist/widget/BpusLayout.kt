/*
 * Builds a row of square, centre-cropped remote images, one per answer tile, each loaded from the
 * tile's path with a placeholder colour shown meanwhile.
 */
package com.taobao.android.need.search.searchlist.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView

class BpusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Dimensions are read from the application resources and truncated to whole pixels.
     */
    private val mSize = NeedApplication.sApplication.resources.getDimension(R.dimen.searchresults_bpus_img_height).toInt()
    private val mMargin = NeedApplication.sApplication.resources.getDimension(R.dimen.feeds_img_margin).toInt()

    fun setDataList(dataList: List<AnswerTileDTO>?) {
        // Null or empty input returns before removeAllViews, so the images already shown stay in
        // place.
        if (dataList == null || dataList.isEmpty())
            return
        // All images share this one LayoutParams, each getting an mSize square with an mMargin gap
        // on its right.
        val lp = LinearLayout.LayoutParams(mSize, mSize)
        lp.setMargins(0, 0, mMargin, 0)

        removeAllViews()
        for (answerTileDTO in dataList) {
            val imageView = TUrlImageView(NeedApplication.sApplication.applicationContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setPlaceHoldImageResId(R.color.need_window_bg)

            imageView.setImageUrl(answerTileDTO.path)
            imageView.layoutParams = lp
            addView(imageView)
        }
    }

}
