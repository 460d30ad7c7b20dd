/*
 * Drives the answer publish page by inflating one row per AnswerTileDTO into llGoodItems, keeping
 * the tiles list in the same order as those rows and capping it at nine. Row handlers edit or
 * delete tiles through the shared tiles and insertIndex fields. A later showTiles call consumes
 * insertIndex to put an edited tile back in its old place. When the page appears for a need, it
 * requests render details, and their callback fills renderResponse and the title strip.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerContract
import com.taobao.android.need.answer.data.AnswerPublishGoodData
import com.taobao.android.need.answer.delegate.ViewPageDelegate
import com.taobao.android.need.basic.utils.NeedServiceUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.ItemReplyPublishGoodBinding
import com.taobao.android.need.databinding.SegmentReplyStepPublishBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.request.AbsNeedRequest
import com.taobao.need.acds.response.InterestDetailResponse
import com.taobao.need.acds.response.NeedDetailRenderResponse
import com.taobao.need.acds.service.INeedRenderService

class AnswerPostDelegate(viewDataBinding: SegmentReplyStepPublishBinding, val presenter: AnswerContract.Presenter) : ViewPageDelegate() {
    val binding: SegmentReplyStepPublishBinding = viewDataBinding
    /**
     * Set by RenderDetailCallback on a successful render call; TagDialogClickListener prefers it
     * when binding the detail dialog.
     */
    var renderResponse: NeedDetailRenderResponse? = null
    val interestResponse: InterestDetailResponse? = null
    val tiles: MutableList<AnswerTileDTO> = arrayListOf()
    /**
     * The tile last picked for editing by TileEditConfirmListener; currentTileList wraps it.
     */
    var currentTile = AnswerTileDTO()
    /**
     * Row position for the next showTiles call, where -1 means append; showTiles resets it to -1
     * after every call.
     */
    var insertIndex = -1

    /**
     * The add row and reply tips show only for a need, and the system tips show only otherwise.
     */
    init {
        setView(binding.root)
        binding.rlAdd.visibility = if (presenter.isForNeed) View.VISIBLE else View.GONE
        binding.rlAdd.setOnClickListener(PreviousStepClickListener(this))
        binding.tvTips.text = if (presenter.isForNeed)
            NeedUtils.getString(R.string.add_good_tips_reply) else NeedUtils.getString(R.string.add_good_tips_recommend)
        binding.tvSysTips.visibility = if (!presenter.isForNeed) View.VISIBLE else View.GONE
    }

    /**
     * 根据tiles创建UI
     *
     * @param tiles tile list
     */
    fun showTiles(tiles: List<AnswerTileDTO>?) {
        tiles?.forEach { tile ->
            if (this.tiles.contains(tile)) return@forEach
            // Here the context comes from the page binding, because the local binding is not yet
            // in scope inside its own initializer.
            val binding = ItemReplyPublishGoodBinding.inflate(LayoutInflater.from(binding.root.context))
            addTile(tile)
            binding.setData(AnswerPublishGoodData.fromAnswerTile(tile))
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = NeedUtils.toDp(10)
            binding.root.layoutParams = layoutParams
            binding.answerLayout.setOnClickListener(TileEditConfirmListener(tile, binding, this))
            binding.deleteLayout.visibility = if (presenter.isForNeed) View.VISIBLE else View.GONE
            binding.deleteLayout.setOnClickListener(TileDeleteClickListener(binding, tile, this))
            binding.root.tag = tile
            // List and layout use the same index, so a tile edited from position 2 returns to
            // position 2 in both.
            this.binding.llGoodItems.addView(binding.root,
                    if (insertIndex < 0) this.binding.llGoodItems.childCount else insertIndex)
        }
        insertIndex = -1
        // Nine is the tile cap: with 7 tiles the add row stays visible for a need, and the tips
        // show 2 remaining.
        binding.rlAdd.visibility = if (this.tiles.size < 9 && presenter.isForNeed)
            View.VISIBLE else View.GONE
        binding.tvAddTips.text = NeedUtils.getString(R.string.add_goods_cnt_remain, (9 - this.tiles.size).toString())
        binding.rlDetail.setOnClickListener(TagDialogClickListener(this))
    }

    /**
     * Skips duplicates, as judged by equals, so the list and the rows stay one to one.
     */
    private fun addTile(tile: AnswerTileDTO) {
        if (this.tiles.contains(tile)) return
        if (insertIndex < 0)
            this.tiles.add(tile)
        else
            this.tiles.add(insertIndex, tile)
    }

    /**
     * Copies each row's et_content text into its tile and returns the same tiles list; each tile
     * needs a row tagged with it.
     */
    fun collectTileContents(): List<AnswerTileDTO>? {
        tiles.forEach { tile ->
            val view = binding.llGoodItems.findViewWithTag<View>(tile)
            val editText = view?.findViewById<View>(R.id.et_content) as EditText
            tile.content = editText.text?.toString()
        }
        return tiles
    }

    val currentTileList: List<AnswerTileDTO>?
        get() = listOf(currentTile)

    private fun refreshForNeed(forNeed: Boolean) {
        if (forNeed) loadRenderDetail() else binding.rlDetail.visibility = View.GONE
    }

    private fun loadRenderDetail() {
        val detailRequest = AbsNeedRequest()
        detailRequest.needId = presenter.needId
        detailRequest.userId = presenter.needUserId
        val callback = RenderDetailCallback(this)
        NeedServiceUtils.instance(INeedRenderService::class.java)
                .renderDetailAcds(detailRequest, NeedServiceUtils.wrap(callback))
    }

    /**
     * Clears the title and refetches details on every appearance before the base handling runs.
     */
    override fun onPageAppear(pageType: String?, spmUrl: String?) {
        presenter.setTitle("")
        refreshForNeed(presenter.isForNeed)
        super.onPageAppear(pageType, spmUrl)
    }

    override fun selfSpm() = "a312c.7906589.0.0"

    override fun selfPageName()  = "Page_AnswerPost"
}
