/*
 * Draws a radar chart: a polygon outline, spokes from the centre to each corner, a title and a
 * boxed description beside each corner, and a translucent filled polygon whose corners sit along
 * each spoke in proportion to a value. setDataList fills the parallel title, description and value
 * lists, then refreshCount sets the corner count and the angle between corners. The requestLayout
 * call that follows makes onLayout compute the radius, centre, corner points, data path and text
 * positions. onDraw only paints from that stored geometry, so data changes show after the next
 * layout pass.
 */
package com.taobao.android.need.member.memberspecialty.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.taobao.need.acds.dto.SmallTowerDTO

import java.util.ArrayList

import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Value that maps to the full radius; layoutDataVertexList divides each value by it.
     */
    private var mMaxValue: Float = 100.0f
    /**
     * Outline radius in pixels, set on each layout; 0 until the first layout.
     */
    private var mRadius: Float = 0f
    private var mCenterX: Int = 0
    private var mCenterY: Int = 0
    /**
     * Title, description and value lists are read by the same index i in layout and drawing.
     */
    private var mTitleList = listOf("")
    private var mDescList = listOf("")
    private var mDataList = listOf(0.0)
    /**
     * Corners of the outer polygon, rebuilt on every layout and shared by drawMain and drawLines.
     */
    private val mMainVertexList = ArrayList<PointF>()
    private val mTitleVertexList = ArrayList<PointF>()
    private val mDescVertexList = ArrayList<PointF>()
    /**
     * Rectangles drawn around each description, index-aligned with mDescVertexList.
     */
    private val mRoundRectList = ArrayList<RectF>()
    private val mDataPath = Path()

    /**
     * Starts as min(1, 1) = 1, so mAngle starts at 2π; refreshCount recomputes both.
     */
    private var mCount = min(mDataList.size, mTitleList.size)
    private var mAngle: Float = (2 * Math.PI / mCount).toFloat()

    private val mMainPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        // Alpha 255 * 0.4 truncates to 102; the other paints give 38 (0.15) and 135 (0.53).
        alpha = (255 * 0.4).toInt()
    }

    private val mDataPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL_AND_STROKE
        alpha = (255 * 0.15).toInt()
    }

    private val mTitlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    private val mDescPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.WHITE
        alpha = (255 * 0.53).toInt()
    }

    /**
     * Runs the layout steps in order, because later steps read mRadius, mCenterX and mCenterY set
     * by the first.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutWithWidthAndHeight(right - left, bottom - top)
        layoutMainVertexList()
        layoutDataVertexList()
        layoutTextVertexList()
    }

    /**
     * The data polygon is drawn last, so its translucent fill sits over the outline and the text.
     */
    override fun onDraw(canvas: Canvas) {
        drawMain(canvas)
        drawLines(canvas)
        drawText(canvas)
        drawData(canvas)
    }

    private fun layoutWithWidthAndHeight(w: Int, h: Int) {
        // Text size scales with width against a 320-pixel base: a 640-pixel-wide view gets
        // 26-pixel titles and 18-pixel descriptions.
        val scalerate = w.toFloat() / 320
        mTitlePaint.textSize = 13 * scalerate
        mDescPaint.textSize = 9 * scalerate
        // min(h, w) / 2 is integer division before scaling: w = 320, h = 301 gives 150 * 0.7 =
        // 105.
        mRadius = min(h, w) / 2 * 0.70f
        mCenterX = w / 2
        mCenterY = h / 2
    }

    private fun layoutMainVertexList() {
        mMainVertexList.clear()
        for (i in 0 until mCount) {
            // Corner i is at angle mAngle * i from the right. Screen y grows downward, so the
            // corners run clockwise: with 8 corners, i = 0 is right, 2 is bottom, 4 is left and 6
            // is top.
            val x = (mCenterX + mRadius * cos(mAngle.toDouble() * i)).toFloat()
            val y = (mCenterY + mRadius * sin(mAngle.toDouble() * i)).toFloat()
            mMainVertexList.add(PointF(x, y))
        }
    }

    private fun layoutDataVertexList() {
        mDataPath.reset()
        for (i in 0 until mCount) {
            // A value of 50 with mMaxValue 100 puts the corner halfway along its spoke.
            val per = mDataList[i] / mMaxValue
            val x = (mCenterX + mRadius * cos(mAngle.toDouble() * i) * per).toFloat()
            val y = (mCenterY + mRadius * sin(mAngle.toDouble() * i) * per).toFloat()
            if (i == 0) {
                mDataPath.moveTo(x, y)
            } else {
                mDataPath.lineTo(x, y)
            }
        }
        // close joins the last corner back to the first, so the filled shape is a full polygon.
        mDataPath.close()
    }

    private fun layoutTextVertexList() {
        mTitleVertexList.clear()
        mDescVertexList.clear()
        mRoundRectList.clear()
        val fontMetricsTitle = mTitlePaint.fontMetrics
        val fontMetricsDesc = mDescPaint.fontMetrics
        // Labels sit half a title line height beyond the outline, so text does not overlap the
        // corners.
        val radius = mRadius + ((fontMetricsTitle?.descent ?: 0f) - (fontMetricsTitle?.ascent ?: 0f)) / 2
        for (i in 0 until mCount) {
            val x = (mCenterX + radius * cos(mAngle.toDouble() * i)).toFloat()
            val y = (mCenterY + radius * sin(mAngle.toDouble() * i)).toFloat()
            val titleWidth = mTitlePaint.measureText(mTitleList[i])
            val descWidth = mDescPaint.measureText(mDescList[i])
            val titleFontHeight = ceil(fontMetricsTitle.descent - fontMetricsTitle.ascent).toFloat()
            val descFontHeight = ceil(fontMetricsDesc.descent - fontMetricsDesc.ascent).toFloat()
            // Branches are fixed to the eight corner positions of the 8-corner layout. Right-side
            // corners (7, 1, 0) start the text at x, middle ones (6, 2) centre it, and left ones
            // (5, 4, 3) end it at x.
            if (i == 7) { //右上角
                // On the upper corners the title moves up one line to leave room for the
                // description below it, unless the description is empty.
                mTitleVertexList.add(PointF(x, if (TextUtils.isEmpty(mDescList[i])) y else y - titleFontHeight))
                mDescVertexList.add(PointF(x, y - (descFontHeight - 3) - fontMetricsDesc.ascent))
                // The box pads the description by 3 pixels on each side.
                mRoundRectList.add(RectF(x - 3, y - descFontHeight, x + (descWidth + 3), y + 3))
            } else if (i == 6) { //上方中间
                mTitleVertexList.add(PointF(x - titleWidth / 2, if (TextUtils.isEmpty(mDescList[i])) y else y - titleFontHeight))
                mDescVertexList.add(PointF(x - descWidth / 2, y - (descFontHeight - 3) - fontMetricsDesc.ascent))
                mRoundRectList.add(RectF(x - (descWidth / 2 + 3), y - descFontHeight, x - descWidth / 2 + (descWidth + 3), y + 3))
            } else if (i == 5) { //左上角
                mTitleVertexList.add(PointF(x - titleWidth, if (TextUtils.isEmpty(mDescList[i])) y else y - titleFontHeight))
                mDescVertexList.add(PointF(x - descWidth, y - (descFontHeight - 3) - fontMetricsDesc.ascent))
                mRoundRectList.add(RectF(x - (descWidth + 3), y - descFontHeight, x + 3, y + 3))
            } else if (i == 4) { //左边中间
                // On the side corners the title baseline is at the label point and the description
                // is one title line lower.
                mTitleVertexList.add(PointF(x - titleWidth, y))
                mDescVertexList.add(PointF(x - descWidth, y - (descFontHeight - 3) - fontMetricsDesc.ascent + titleFontHeight))
                mRoundRectList.add(RectF(x - (descWidth + 3), y - descFontHeight + titleFontHeight, x + 3, y + 3 + titleFontHeight))
            } else if (i == 3) { //左下角
                // On the lower corners both lines are pushed below the label point so they stay
                // clear of the outline.
                mTitleVertexList.add(PointF(x - titleWidth, y + descFontHeight))
                mDescVertexList.add(PointF(x - descWidth, y + 3 + titleFontHeight - fontMetricsDesc.ascent))
                mRoundRectList.add(RectF(x - (descWidth + 3), y + titleFontHeight, x + 3, y + (descFontHeight + 3 + titleFontHeight)))
            } else if (i == 2) { //下方中间
                mTitleVertexList.add(PointF(x - titleWidth / 2, y + descFontHeight))
                mDescVertexList.add(PointF(x - descWidth / 2, y + 3 + titleFontHeight - fontMetricsDesc.ascent))
                mRoundRectList.add(
                    RectF(
                        x - (descWidth / 2 + 3),
                        y + titleFontHeight,
                        x - descWidth / 2 + (descWidth + 3),
                        y + (descFontHeight + 3 + titleFontHeight)
                    )
                )
            } else if (i == 1) { //右下角
                mTitleVertexList.add(PointF(x, y + descFontHeight))
                mDescVertexList.add(PointF(x, y + 3 + titleFontHeight - fontMetricsDesc.ascent))
                mRoundRectList.add(RectF(x - 3, y + titleFontHeight, x + (descWidth + 3), y + (descFontHeight + 3 + titleFontHeight)))
            } else if (i == 0) { //右边中间
                mTitleVertexList.add(PointF(x, y))
                mDescVertexList.add(PointF(x, y - (descFontHeight - 3) - fontMetricsDesc.ascent + titleFontHeight))
                mRoundRectList.add(RectF(x - 3, y - descFontHeight + titleFontHeight, x + (descWidth + 3), y + 3 + titleFontHeight))
            } else {
                // Any other index gets zero-size entries, which keeps the three position lists
                // aligned by index.
                mTitleVertexList.add(PointF(x, y))
                mDescVertexList.add(PointF(x, y))
                mRoundRectList.add(RectF(x, y, x, y))
            }
        }
    }

    private fun drawMain(canvas: Canvas) {
        // The modulo wraps the last corner back to index 0, which closes the outline.
        mMainVertexList.forEachIndexed { index, pointF ->
            canvas.drawLine(
                pointF.x, pointF.y,
                mMainVertexList[(index + 1) % mMainVertexList.size].x,
                mMainVertexList[(index + 1) % mMainVertexList.size].y,
                mMainPaint
            )
        }
    }

    private fun drawLines(canvas: Canvas) {
        mMainVertexList.forEach { pointF ->
            canvas.drawLine(
                pointF.x, pointF.y,
                mCenterX.toFloat(),
                mCenterY.toFloat(),
                mMainPaint
            )
        }
    }

    private fun drawText(canvas: Canvas) {
        // The title is drawn even when empty; only the description box depends on a non-empty
        // description.
        for (i in 0 until mCount) {
            canvas.drawText(
                mTitleList[i], mTitleVertexList[i].x,
                mTitleVertexList[i].y, mTitlePaint
            )
            canvas.drawText(
                mDescList[i], mDescVertexList[i].x,
                mDescVertexList[i].y, mDescPaint
            )
            if (!mDescList[i].isNullOrEmpty()) {
                // The box uses the same stroked, semi-transparent paint as the description text.
                canvas.drawRoundRect(mRoundRectList[i], 3f, 3f, mDescPaint)
            }
        }
    }

    private fun drawData(canvas: Canvas) {
        canvas.drawPath(mDataPath, mDataPaint)
    }

    /**
     * A null or empty list is ignored and the current chart stays as it is.
     */
    fun setDataList(dataList: List<SmallTowerDTO>?) {
        if (!dataList.isNullOrEmpty()) {
            val titleList = dataList.map { it.baseName ?: "" }
            setTitleList(titleList)
            val descList = dataList.map { it.currentLevelName ?: "" }
            setDescList(descList)
            // Maps a level onto 0–100: (level + 2.5) * 100 / 7.5, so level 0 gives about 33.3,
            // level 1 gives about 46.7 and level 5 gives 100. A null level counts as 0.
            val levelList = dataList.map { ((it.level?.toInt() ?: 0) + 2.5) * 100 / (5 + 2.5) }
            setData(levelList)
            // refreshCount has to run after all three setters, since it reads the new list sizes.
            refreshCount()
            requestLayout()
        }
    }

    /**
     * Setters only store the list. Callers must call refreshCount and requestLayout, as
     * setDataList does, before the change is drawn.
     */
    fun setTitleList(titleList: List<String>) {
        this.mTitleList = titleList
    }

    fun setDescList(descList: List<String>) {
        this.mDescList = descList
    }

    fun setData(data: List<Double>) {
        this.mDataList = data
    }

    fun refreshCount() {
        // The corner count is the shorter of the value and title lists, capped at 8 to match the
        // eight label positions.
        this.mCount = min(min(mDataList.size, mTitleList.size), 8)
        this.mAngle = (2 * Math.PI / mCount).toFloat()
    }
}
