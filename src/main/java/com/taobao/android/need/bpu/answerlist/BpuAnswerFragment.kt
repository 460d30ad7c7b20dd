/*
 * Shows answer cards as swipeable pages inside a centered, full-width dialog. The presenter must
 * be injected through setPresenter before the activity is created, because onActivityCreated
 * starts it and onDestroy clears it. Reload callbacks replace the adapter's list and jump to the
 * requested index, while received pages are appended. PageChangeListener reads mAdapter,
 * mListPresenter and mIsEnd to fetch more or report the end.
 */
package com.taobao.android.need.bpu.answerlist

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.basic.utils.toDp
import com.taobao.android.need.bpu.answerlist.vm.BpuAnswerData
import com.taobao.android.need.databinding.ItemBpuAnswerDetailBinding
import com.taobao.need.acds.answer.response.BpuAnswerListResponse
import kotlin.properties.Delegates

class BpuAnswerFragment : DialogFragment(), BpuAnswerContract.View {
    private var mViewPager: ViewPager? = null
    /**
     * Page to select after the next reload; showAt sets it before the dialog is shown.
     */
    private var mIndex = 0
    /**
     * Delegates.notNull throws IllegalStateException if this is read before setPresenter, so
     * showAt, start and clear all depend on that injection.
     */
    var mListPresenter: BpuAnswerContract.Presenter by Delegates.notNull()
        private set
    var mAdapter: AnswerAdapter by Delegates.notNull()
        private set
    private var mLeft: View? = null
    private var mRight: View? = null
    /**
     * Set once the presenter reports the end of data; PageChangeListener uses it to toast on the
     * last page.
     */
    var mIsEnd = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val attr = dialog.window!!.attributes
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        attr.gravity = Gravity.CENTER
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater?.inflate(R.layout.fragment_bpu_answer, container)
        rootView ?: return null
        mLeft = rootView.findViewById(R.id.arrow_left)
        mRight = rootView.findViewById(R.id.arrow_right)
        mAdapter = AnswerAdapter(arrayListOf())
        mViewPager = rootView.findViewById<ViewPager>(R.id.viewpager)
                ?.apply {
                    pageMargin = 20.toDp()
                    adapter = mAdapter
                    addOnPageChangeListener(PageChangeListener(this@BpuAnswerFragment))
                }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mListPresenter.start()
    }

    override fun onDestroy() {
        mListPresenter.clear()
        super.onDestroy()
    }

    fun alphaAnim(view: View?) {
        view ?: return
        // The array is [1f, 0f]. With four reverse repeats the animation runs five legs,
        // 1→0→1→0→1→0, so the arrow blinks and finishes fully transparent.
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", *FloatArray(2){1.toFloat() - it})
        objectAnimator.repeatCount = 4
        objectAnimator.repeatMode = ValueAnimator.REVERSE
        objectAnimator.start()
    }

    override fun showPageForceReload() {
        mAdapter.dataList.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun showPageReload(receivedData: List<BpuAnswerData>?, result: BpuAnswerListResponse?) {
        mAdapter.dataList.clear()
        receivedData?.also { mAdapter.dataList.addAll(it)}
        mAdapter.notifyDataSetChanged()
        // Must come after notifyDataSetChanged, otherwise the pager has no page at mIndex yet.
        mViewPager?.setCurrentItem(mIndex)
        // Arrows only hint at neighbours that exist. With index 0 and three answers only the right
        // arrow shows; with index 2 only the left one does.
        if (mIndex > 0) {
            mLeft?.visibility = View.VISIBLE
            alphaAnim(mLeft)
        }

        if (mIndex < mAdapter.dataList.size - 1) {
            mRight?.visibility = View.VISIBLE
            alphaAnim(mRight)
        }
    }

    override fun showPageReceived(receivedData: List<BpuAnswerData>?, result: BpuAnswerListResponse?) {
        receivedData?.also { mAdapter.dataList.addAll(it) }
        mAdapter.notifyDataSetChanged()
    }

    override fun showPageError(error: String?) {
    }

    override fun showPageEnd() {
        mIsEnd = true
    }

    override fun showAt(index: Int, type: Int, prefix: String, manager: FragmentManager) {
        mListPresenter.fixRequest(type, prefix)
        mIndex = index
        // An added dialog is dismissed first so that show can add it again with the new request
        // and index.
        if (isAdded) {
            dismiss()
        }
        show(manager, this.javaClass.simpleName)
    }

    override fun setPresenter(presenter: ListContract.Presenter<BpuAnswerData>) {
        // The cast throws ClassCastException for any presenter that does not implement
        // BpuAnswerContract.Presenter.
        mListPresenter = presenter as BpuAnswerContract.Presenter
    }

    override fun getPresenter(): ListContract.Presenter<BpuAnswerData> {
        return mListPresenter
    }

    class AnswerAdapter(val dataList: ArrayList<BpuAnswerData>): PagerAdapter() {
        override fun getCount(): Int {
            return dataList.size
        }

        /**
         * instantiateItem returns the page's root view as its key, so the key and the view are the
         * same object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        // forces every page to be rebuilt on notifyDataSetChanged
        override fun getItemPosition(obj: Any?): Int {
            return POSITION_NONE
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = ItemBpuAnswerDetailBinding.inflate(LayoutInflater.from(container.context))
            binding.setData(dataList[position])
            container.removeView(binding.root)
            container.addView(binding.root)
            return binding.root
        }

        /**
         * Removes the view returned by instantiateItem; with POSITION_NONE this runs for every
         * page on each data change.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
