/*
 * Shows the interest picks as a dialog with a three-column grid, a selected count bound through
 * data binding, and submit and cancel buttons. The presenter must be set through setPresenter
 * before onActivityCreated, where start triggers the load; the load callback later calls showSelf
 * to fill the grid. Item clicks go to the presenter, which flips the item's flag and calls
 * showSelectCnt, and submit reads the picked flags straight from the adapter's list.
 */
package com.taobao.android.need.picks

import android.databinding.ObservableInt
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.FragmentPicksBinding
import com.taobao.android.need.picks.vm.PicksData
import kotlin.properties.Delegates

class PicksFragment : DialogFragment(), PicksContract.View {

    /**
     * Delegates.notNull throws if this is read before setPresenter assigns it, and setPresenter
     * throws ClassCastException for any presenter that is not a PicksPresenter.
     */
    internal var mPresenter: PicksPresenter by Delegates.notNull()
        private set

    internal var mAdapter: PicksAdapter by Delegates.notNull()
        private set

    override fun getPresenter(): PicksContract.Presenter = mPresenter

    override fun setPresenter(presenter: PicksContract.Presenter) {
        mPresenter = presenter as PicksPresenter
    }

    private var mBinding: FragmentPicksBinding by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        mBinding = FragmentPicksBinding.inflate(inflater)
        // The count shows zero until showSelf supplies the followed count.
        mBinding.count = ObservableInt(0)

        mBinding.picksRecyclerView.let {
            it.setHasFixedSize(true)
            val layoutManager = GridLayoutManager(inflater?.context, 3)
            it.layoutManager = layoutManager
            it.addItemDecoration(SpacingItemDecoration())

            // The adapter keeps this list object for its whole life; showSelf refills it in place,
            // and getPicksList returns it.
            mAdapter = PicksAdapter(ArrayList()) { view, pos, data ->
                mPresenter.elementClick(view, pos, data)
            }
            it.adapter = mAdapter
            // With no item animator, toggled picks and full refreshes redraw without animation.
            it.itemAnimator = null
        }

        mBinding.submitButton.setOnClickListener(UploadClickListener(this@PicksFragment, inflater))
        mBinding.cancelButton.setOnClickListener(CloseClickListener(this@PicksFragment, inflater))
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mPresenter.start()
    }

    override fun showSelf(receivedData: List<PicksData>?, selectCnt: Int) {
        mAdapter.dataList.clear()
        receivedData?.let {
            mAdapter.dataList.addAll(it)
        }
        // A full refresh, because the whole list is replaced.
        mAdapter.notifyDataSetChanged()


        mBinding.count.set(selectCnt)
    }

    override fun hideSelf() {
        dismiss()
    }

    override fun showSuccess() {
        NeedUtils.toast(NeedUtils.getString(R.string.interest_setting_done))
    }

    override fun showSelectCnt(selectCnt: Int) {
        mBinding.count.set(selectCnt)
    }

    override fun getPicksList(): List<PicksData> {
        return mAdapter.dataList
    }

    companion object
}
