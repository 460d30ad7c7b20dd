/*
 * A FrameLayout banner that inflates a layout holding a looping pager and an indicator, shows up
 * to nine image URLs as pages, and can turn pages on a timer. Nine image views are built once in
 * init through generateImageView and reused by the adapter, whose page count follows mPicLen as
 * set by setPics. The timer is built on attach only when mAutoScroll is set and dropped on detach.
 * It pauses while a finger is down or the view or window is hidden, and resumes otherwise.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.uikit.component.IndicatorView
import com.taobao.uikit.component.LoopViewPager
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.utils.HandlerTimer

open class NeedBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
 : FrameLayout(context, attrs, defStyle) {

  /**
   * Starts null; setActions replaces it with a new BannerUrlClickListener on every call.
   */
  var bannerListener: NeedBanner.OnBannerClickListener? = null
  var mTimer: HandlerTimer? = null
  /**
   * Read only when initTimer builds the timer, so a change takes effect at the next attach; the
   * styled attribute may override it in init.
   */
  var mScrollInterval = 3000
  /**
   * Lazy, so the lookup runs on first use after View.inflate in init; touching these before
   * inflation would find nothing.
   */
  internal val mIndicator: IndicatorView by lazy { findViewById(R.id.banner_indicator) as IndicatorView }
  internal val mPicPager: LoopViewPager by lazy { findViewById(R.id.banner_viewpager) as LoopViewPager }

  private var mPicLen = 0
  /**
   * Fixed pool of nine reused views; the pager never has more pages, which is why setPics caps the
   * URL count at nine.
   */
  private val mViewList = ArrayList<TUrlImageView>(9)
  private val mAdapter = PicPagerAdapter()

  var mAutoScroll = false

  init {
    // Must come before reading attributes, since setHeightRatio reaches mPicPager through its lazy
    // lookup.
    View.inflate(context, R.layout.widget_banner, this)
    context.obtainStyledAttributes(attrs, R.styleable.NeedBanner, defStyle, 0)?.apply {
      mAutoScroll = getBoolean(R.styleable.NeedBanner_autoScroll, false)
      mScrollInterval = getInteger(R.styleable.NeedBanner_scrollInterval, 3000)
      setHeightRatio(getFloat(R.styleable.NeedBanner_heightRatio, 1f))
      recycle()
    }
    mPicPager.setOnPageChangeListener(BannerPageChangeListener(this))
    (0..8).forEach{ mViewList.add(generateImageView(context)) }
    // Set after the pool is filled, because instantiateItem reads mViewList by position.
    mPicPager.setAdapter(mAdapter)
  }

  fun setPics(urls: List<String>?) {
    // Clamps the page count, for example null gives 0, 4 URLs give 4 and 12 URLs give 9, with the
    // extra URLs ignored.
    mPicLen = if(urls == null) 0 else if (urls.size <= 9) urls.size else 9
    if (mPicLen != 0) {
      (0..mPicLen - 1).forEach {
        with(mViewList[it]) {
          setImageUrl(urls!![it])
          setOnClickListener(BannerItemClickListener(this@NeedBanner, urls, it))
        }
      }
    }
    // Since getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild every
    // page, so the rebound views are shown again.
    mAdapter.notifyDataSetChanged()
    with(mIndicator) {
      setTotal(mPicLen)
      setIndex(0)
    }
    mPicPager.setCurrentItem(0)
  }

  /**
   * The list is passed as is, including null.
   */
  fun setActions(actionUrls: List<String>?) {
    bannerListener = BannerUrlClickListener(this, actionUrls)
  }

  fun setHeightRatio(ratio: Float) = mPicPager.setRatio(ratio)

  open fun generateImageView(context: Context) = TUrlImageView(context).apply {
    scaleType = ImageView.ScaleType.CENTER_CROP
  }

  private inner class PicPagerAdapter : PagerAdapter() {
    override fun getCount() = mPicLen

    /**
     * Pages are the pooled views themselves, so identity is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getItemPosition(obj: Any?) = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val item = mViewList.get(position)
      // A pooled view may still sit in the container, and addView on a view that already has a
      // parent throws, so it is detached first.
      container.removeView(item)
      container.addView(item)
      return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView(obj as View)
    }
  }

  private fun initTimer() {
    // Clears any earlier timer so repeated attaches never leave two running.
    mTimer?.stop()
    mTimer = null
    if (mAutoScroll) {
      mTimer = HandlerTimer(mScrollInterval, BannerAutoScroller(this))
      mTimer?.start()
    }
  }

  fun setAutoScroll(autoScroll: Boolean) {
    // Only stores the flag; no timer is started or stopped until the next attach.
    this.mAutoScroll = autoScroll
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    initTimer()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    mTimer?.stop()
    mTimer = null
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Runs for every event before dispatch, whether or not a child later consumes it.
    doTimerEvent(ev)
    return super.dispatchTouchEvent(ev)
  }

  private fun doTimerEvent(ev: MotionEvent) {
    // Pauses on touch down and resumes on release or cancel, so the page does not move under the
    // finger; move events are ignored.
    if (ev.action == MotionEvent.ACTION_DOWN) {
      mTimer?.stop()
    } else if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_OUTSIDE) {
      mTimer?.start()
    }
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    if (visibility != View.VISIBLE) {
      mTimer?.stop()
    } else if (isShown) { //If this view and all its ancestors are visible
      mTimer?.start()
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (isShown) {
      mTimer?.start()
    } else {
      mTimer?.stop()
    }
  }

  interface OnBannerClickListener {
    /**
     * Receives the position of the tapped page within the list given to setPics.
     */
    fun onBannerClick(index: Int)
  }
}
