/*
 * Draws an image inside text as a replacement span, using the hidden TUrlImageView only as a
 * loader and showing its drawable once present, otherwise a placeholder sized mWidth x mHeight.
 * getSize and draw share one drawable through a weak reference. ImageLoadListener clears that
 * reference on a successful load and invalidates the text view, so the next pass picks up the
 * loaded image.
 */
package com.taobao.android.need.detail.tag

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.TextView
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.uikit.extend.feature.view.TUrlImageView
import java.lang.ref.WeakReference

class AvatarImageSpan(
        private val mTUrlImageView: TUrlImageView,
        private val mPlaceHolderId: Int,
        private val mWidth: Int,
        private val mHeight: Int,
        val mTextView: TextView,
        private val mVerticalAlignment: Int
) : ReplacementSpan() {

    /**
     * Null until the first getSize or draw; cleared by ImageLoadListener after a load so
     * getCachedDrawable rebuilds it.
     */
    internal var drawableRef: WeakReference<Drawable>? = null

    companion object {
        private const val ALIGN_TOP = 0
        private const val ALIGN_BOTTOM = 1
        val alignTop: Int
            get() = ALIGN_TOP
        val alignBottom: Int
            get() = ALIGN_BOTTOM
    }

    init {
        // The view is never shown; the span draws its drawable instead.
        mTUrlImageView.visibility = View.INVISIBLE
        mTUrlImageView.succListener(ImageLoadListener(this))
    }

    /**
     * The loaded image, or the placeholder sized to mWidth x mHeight while it is missing.
     */
    val imageDrawable: Drawable
        get() {
            var drawable: Drawable? = mTUrlImageView.drawable
            if (drawable == null) {
                drawable = NeedUtils.getDrawable(mPlaceHolderId)
                drawable!!.setBounds(0, 0, mWidth, mHeight)
            }

            return drawable
        }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                         fontMetricsInt: Paint.FontMetricsInt?): Int {
        val rect = getCachedDrawable().bounds
        if (fontMetricsInt != null) {
            // The image sits wholly above the baseline, so a 40px-high image gives ascent -40 and
            // descent 0, making the line tall enough for it.
            fontMetricsInt.ascent = -rect.bottom
            fontMetricsInt.descent = 0

            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = 0
        }

        //return the width of the drawing
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int,
                      y: Int, bottom: Int, paint: Paint) {
        val drawable = getCachedDrawable()
        canvas.save()

        //move the drawing
        var transY = bottom - drawable.bounds.bottom.toInt()
        // The image bottom otherwise meets the line bottom; with bottom 100, image height 40 and
        // descent 8, bottom alignment gives transY 52 instead of 60.
        if (mVerticalAlignment == alignBottom) {
            //lift the drawing above the font descent
            transY -= paint.fontMetricsInt.descent
        }

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }


    private fun getCachedDrawable(): Drawable {
        val wr = drawableRef
        var d: Drawable? = null

        if (wr != null) {
            d = wr.get()
        }

        // Rebuild when the reference was never set, was cleared after a load, or was collected.
        if (d == null) {
            d = imageDrawable
            drawableRef = WeakReference(d)
        }

        return d!!
    }
}
