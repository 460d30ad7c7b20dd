/*
 * Drives the pick step of the answer flow. It shows a four-column grid of the buyer's order items,
 * loaded page by page, plus entries for search, history and a gallery photo. Picking a grid item
 * or a photo adds an answer tile and moves to step 2, while search and history move to step 1 in
 * the matching SearchStepDelegate mode. The initial loads and the drag listener share pageNum, and
 * answerTiles holds the picks until the page appears again.
 */
package com.taobao.android.need.answer.delegate.steppick

import android.Manifest
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerContract
import com.taobao.android.need.answer.delegate.ViewPageDelegate
import com.taobao.android.need.answer.delegate.steplist.SearchStepDelegate
import com.taobao.android.need.answer.delegate.steppick.ui.PicsListAdapter
import com.taobao.android.need.answer.mapper.convertFromPickPics
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.SegmentReplyStepPickBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.dto.ItemDTO
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.service.INeedSearchService
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature
import com.taobao.uikit.feature.features.DragToRefreshFeature

class PickStepDelegate(val binding: SegmentReplyStepPickBinding, val presenter: AnswerContract.Presenter) : ViewPageDelegate(), View.OnClickListener,
    PicsListAdapter.OnElementClickListener {

    /**
     * OrderItemsCallback appends each loaded page to this adapter's items.
     */
    val picsAdapter = PicsListAdapter()

    /**
     * Holds the next page to request: loadPage reads it and then increments it, and a refresh
     * first resets it to 1.
     */
    private var pageNum = 1

    private val answerTiles: ArrayList<AnswerTileDTO> = ArrayList()

    /**
     * Returns the backing list itself, so later addTiles calls or a page appearance change what
     * callers hold.
     */
    val tiles: List<AnswerTileDTO>?
        get() = answerTiles

    /**
     * Gives each cell the spacing on both sides and twice the spacing below, so adjacent columns
     * are two spacings apart, matching the row gap.
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        private val spacing = NeedUtils.toDp(1.5f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.bottom = spacing * 2
            outRect.left = spacing
            outRect.right = spacing
        }
    }


    init {
        this.setView(binding.root)

        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 4)
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addFeature(SmoothRecyclerScrollFeature())

        picsAdapter.setOnElementClickListener(this)
        binding.recyclerView.adapter = picsAdapter

        // Only negative drags are enabled, set to auto, and their listener loads the next page.
        val dragFeature = DragToRefreshFeature(binding.root.context, 1)

        dragFeature.enablePositiveDrag(false)
        dragFeature.enableNegativeDrag(true)
        dragFeature.setNegativeDragAuto(true)
        dragFeature.setOnDragToRefreshListener(DragNegativeListener(this, dragFeature))
        binding.recyclerView.addFeature(dragFeature)


        binding.flSearch.setOnClickListener(this)
        binding.llFromGallery.setOnClickListener(this)
        binding.llFromHistory.setOnClickListener(this)

        binding.recyclerView.addOnScrollListener(ScrollVisibilityListener(this))


        // Loads three pages up front. The refresh call resets the counter and requests page 1, the
        // next two calls request pages 2 and 3, and pageNum is left at 4 for the first drag.
        loadPage(true, dragFeature)
        loadPage(false, dragFeature)
        loadPage(false, dragFeature)
    }

    /**
     * Requests the current page from the order-items service, and an OrderItemsCallback tied to
     * the same feature handles the reply.
     */
    internal fun loadPage(refresh: Boolean, refreshFeature: DragToRefreshFeature) {
        val userRequest = NeedUserRequest()
        if (refresh) pageNum = 1
        userRequest.pageNum = pageNum++

        NeedUtils.buildService(INeedSearchService::class.java)
            .getBuyerOrderItemsAcds(userRequest, NeedUtils.wrap(OrderItemsCallback(this, refreshFeature)))
    }

    override fun onClick(v: View?) {
        val i = v?.id
        if (i == R.id.ll_from_gallery) {
            // Asks for camera and storage permissions after showing a rationale. The gallery opens
            // only once they are granted, and a denial just shows a toast.
            RuntimePermissionHelper.buildPermissionTask(binding.root.context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationale(NeedUtils.getString(R.string.permission_gallery, NeedUtils.getString(R.string.permission_gallery_build))) // 提前给出引导提示
                .onGranted(OpenGalleryTask(this)) // 权限获取成功后的回调函数
                .onDenied(GalleryDeniedTask).request()
        } else if (i == R.id.ll_from_history) {
            // History and search both go to step 1 with no spm area, and only the
            // SearchStepDelegate mode differs.
            presenter.showNextStep(1, SearchStepDelegate.historyMode, null)
        } else if (i == R.id.fl_search) {
            presenter.showNextStep(1, SearchStepDelegate.searchMode, null)
        }
    }

    override fun onElementClick(view: View?) {
        if (view?.id == R.id.imgv_img) {
            // Expects the adapter to have stored an ItemDTO in the image's tag, because a null or
            // other tag makes this cast throw.
            addTiles(listOf(AnswerTileDTO().convertFromPickPics(view?.tag as ItemDTO)))
            presenter.showNextStep(2, null, NeedUtils.spmArea(selfSpm(), "item.1"))
        }
    }

    /**
     * True hides the search bar and the source row, false shows them.
     */
    internal fun setSearchBarHidden(hidden: Boolean) {
        binding.flSearch.visibility = if (hidden) View.GONE else View.VISIBLE
        binding.llFrom.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * A null list adds nothing, and repeated tiles are appended without any check.
     */
    fun addTiles(tiles: List<AnswerTileDTO>?) {
        tiles?.forEach {
            answerTiles.add(it)
        }
    }

    override fun onPageAppear(pageType: String?, spmUrl: String?) {
        // Clearing before super makes each visit start with no picked tiles.
        answerTiles.clear()
        presenter.setTitle(NeedUtils.getString(R.string.pick_a_good))
        super.onPageAppear(pageType, spmUrl)
    }

    override fun selfSpm(): String {
        return "a312c.7852644.0.0"
    }

    override fun selfPageName(): String {
        return "Page_AnswerDetail"
    }
}
