/*
 * Drives the form step where a user fills in brand, name, region and category and picks pictures
 * for the first answer tile. addTiles stores tiles before the page appears. onPageAppear then
 * binds the first tile, loads categories if needed, rebuilds the picture strip from the tile's
 * pathList and may ask the publish service to check the item. The listener objects created in init
 * call back into this delegate's methods and lists. isValid gates leaving the step, and
 * prepareTiles writes the form back into the first tile. onPageDisappear empties every list, so
 * tiles must be added again before the next appearance.
 */
package com.taobao.android.need.answer.delegate.listener

import android.databinding.ObservableBoolean
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerContract
import com.taobao.android.need.answer.data.AnswerFillInfoData
import com.taobao.android.need.answer.data.AnswerFillInfoPicData
import com.taobao.android.need.answer.delegate.ViewPageDelegate
import com.taobao.android.need.basic.utils.buildService
import com.taobao.android.need.basic.utils.getString
import com.taobao.android.need.basic.utils.toDp
import com.taobao.android.need.basic.utils.toast
import com.taobao.android.need.basic.utils.wrap
import com.taobao.android.need.databinding.AnswerFillInfoPicBinding
import com.taobao.android.need.databinding.SegmentReplyStepFillInfoBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.request.AnswerPublishRequest
import com.taobao.need.acds.answer.service.IAnswerPublishService
import com.taobao.need.acds.dto.CategoryTagDTO
import com.taobao.need.acds.dto.KeywordDTO
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.service.INeedSearchService
import com.taobao.uikit.feature.features.RatioFeature

class AnswerTagDelegate (viewDataBinding: SegmentReplyStepFillInfoBinding, private val presenter: AnswerContract.Presenter): ViewPageDelegate(), View.OnClickListener{

    /**
     * Filled by brand searches. prepareTiles copies brandId from the first entry whose name equals
     * the brand text exactly.
     */
    public var brandKeywords: MutableList<KeywordDTO>? = ArrayList<KeywordDTO>();
    /**
     * A null or empty list makes onPageAppear request categories again. prepareTiles matches
     * entries by name to fill pid and vid.
     */
    public var categoryTags: MutableList<CategoryTagDTO>? = ArrayList<CategoryTagDTO>()
    /**
     * Holds one entry per picture view added by addPicViews, in display order. prepareTiles moves
     * the cover entry to the front.
     */
    public val picList: MutableList<AnswerFillInfoPicData> = ArrayList()
    /**
     * Only tiles with non-null tagInfo are kept, and only index 0 is ever read or written.
     */
    public val answerTiles: MutableList<AnswerTileDTO> = arrayListOf()
    public val binding: SegmentReplyStepFillInfoBinding
    private val regionAdapter: ArrayAdapter<String>
    val brandAdapter: ArrayAdapter<String>
    public var suggestionAdapter: ArrayAdapter<String>? = null


    init {
        binding = viewDataBinding
        setView(binding.root)
        brandAdapter = ArrayAdapter<String>(
            binding.root.context,
            android.R.layout.simple_list_item_1, arrayListOf<String>()
        )
        brandAdapter.clear()
        // Region suggestions come from a fixed resource array, unlike brands, whose adapter starts
        // empty.
        regionAdapter = ArrayAdapter<String>(
            binding.root.context,
            android.R.layout.simple_list_item_1,
            NeedApplication.sApplication.resources.getStringArray(R.array.regions)
        )
        binding.brandLayout.setOnClickListener(BrandFocusClickListener(this))
        binding.brandInput.setDropDownHorizontalOffset(-300)
        binding.brandInput?.setAdapter(brandAdapter)
        binding.brandInput?.setThreshold(1);
        binding.brandInput?.setOnFocusChangeListener(AutoCompleteFocusListener(this))
        binding.brandClearButton?.setOnClickListener(ClearBrandClickListener(this))
        binding.brandInput?.addTextChangedListener(BrandSearchWatcher(this))
        binding.nameLayout.setOnClickListener(NameFocusClickListener(this))
        binding.nameClearButton?.setOnClickListener(ClearNameClickListener(this))
        binding.nameInput?.addTextChangedListener(NameTextWatcher(this))
        binding.regionLayout.setOnClickListener(RegionFocusClickListener(this))
        binding.regionInput.setDropDownHorizontalOffset(-300)
        binding.regionInput?.setAdapter(regionAdapter)
        binding.regionInput?.setThreshold(1);
        binding.regionInput?.setOnFocusChangeListener(RegionFocusChangeListener(this))
        binding.regionClearButton?.setOnClickListener(ClearLocationClickListener(this))
        binding.regionInput?.addTextChangedListener(RegionTextWatcher(this))
        // Categories are requested here, and again on appear when the list is empty.
        searchCategories()
        binding.categoryLayout.setOnClickListener(CategoryFocusClickListener(this))
        binding.categoryInput.setDropDownHorizontalOffset(-300)
        binding.categoryInput?.setThreshold(1);
        binding.categoryInput?.setOnFocusChangeListener(CategoryFocusChangeListener(this))
        binding.categoryClearButton?.setOnClickListener(ClearCategoryClickListener(this))
        binding.categoryInput?.addTextChangedListener(CategoryTextWatcher(this))

        // cover
        binding.coverImage.setOnClickListener(ToggleCoverClickListener(this))

        binding.deleteButton.setOnClickListener(DeletePicClickListener(this))
        binding.galleryButton.setOnClickListener(ChangePicClickListener(this))
        // A ratio of 1.0 is used here and again for each picture view in addPicViews.
        val feature = RatioFeature();
        feature.ratio = 1.0f;
        feature.orientation = 0;
        binding.backgroundImage.addFeature(feature)
    }

    /**
     * Appends without clearing, so tiles from several calls pile up behind the first. A null list
     * does nothing.
     */
    fun addTiles(tiles: List<AnswerTileDTO>?) {
        if (tiles != null) {
            for (tile in tiles) {
                if (tile.tagInfo != null) {
                    answerTiles.add(tile)
                }
            }
        }
    }

    /**
     * Writes the form into the first tile and returns it alone, or an empty list if no tiles
     * exist. The last picture flagged as cover is moved to the front: with [A, B, C] and C as
     * cover, cover = 2 gives [C, A, B]. If none is flagged, index 0 stays first. brandId, pid and
     * vid are only overwritten on an exact name match, otherwise they keep their earlier values.
     */
    fun prepareTiles(): List<AnswerTileDTO>? {
        if (answerTiles.size > 0) {
            var tile = answerTiles[0]
            var cover = 0
            var i = 0
            for(pd in picList){
                if(pd.isCover.get()){
                    cover = i
                }
                i++
            }
            if (picList.isNotEmpty()) {
                // This reorders picList itself, not a copy, so later reads also see the cover
                // first.
                picList.add(0, picList.removeAt(cover))
            }
            // Pictures that are not visible are left out of the saved paths.
            tile.pathList = picList.filter { it.isVisible.get() }.map { it.imgUrl }
            tile.tagInfo.brand = binding.brandInput.text.toString()
            val brands = brandKeywords?.filter { TextUtils.equals(it.name, tile.tagInfo.brand) }
            if ((brands?.size ?: 0) > 0) {
                tile.tagInfo.brandId = brands?.get(0)?.brandId?.toLong()?.toString()
            }
            tile.tagInfo.name = binding.nameInput.text.toString()
            tile.tagInfo.location = binding.regionInput.text.toString()
            tile.tagInfo.category = binding.categoryInput.text.toString()
            val categories = categoryTags?.filter { TextUtils.equals(it.name, tile.tagInfo.category) }
            if ((categories?.size ?: 0) > 0) {
                tile.tagInfo.pid = categories?.get(0)?.pid?.toLong()?.toString()
                tile.tagInfo.vid = categories?.get(0)?.vid?.toLong()?.toString()
            }
        }
        return if (answerTiles.isNotEmpty()) listOf(answerTiles[0]) else listOf()
    }

    /**
     * Returns the same first tile as prepareTiles, but without copying the form into it.
     */
    fun getFirstTileList(): List<AnswerTileDTO>? {
        return if (answerTiles.isNotEmpty()) listOf(answerTiles[0]) else listOf()
    }

    /**
     * The tile data is bound before the pictures are rebuilt, because the pictures copy their
     * cover flag into binding.data. super runs last, so the view is shown and tracked only after
     * setup.
     */
    override fun onPageAppear(pageType: String?, spmUrl: String?) {
        if (answerTiles.size > 0) {
            binding?.data = AnswerFillInfoData.fromAnswerTile(answerTiles[0])
        }

        presenter.setTitle(R.string.fill_good_info.getString())

        // This is true both when the list is null and when it is empty.
        if (categoryTags?.isEmpty() != false) {
            searchCategories()
        }

        binding.brandInput?.dismissDropDown()
        binding.nameInput?.dismissDropDown()
        binding.regionInput?.dismissDropDown()
        binding.categoryInput?.dismissDropDown()
        binding.deleteButton.visibility = View.VISIBLE
        // The item is checked only when the first tile's path differs from its first pathList
        // entry. With path "a" and pathList ["a", "b"] the id is null. With pathList ["b"] the id
        // is itemInfo.nid.
        var itemId = if (answerTiles.size > 0
                && (answerTiles[0].pathList?.size ?: 0) > 0
                && !TextUtils.equals(answerTiles[0].path, answerTiles[0].pathList[0])) {
            answerTiles[0].itemInfo?.nid
        } else {
            null
        }
        checkItem(itemId);
        super.onPageAppear(pageType, spmUrl)
    }

    /**
     * Both branches rebuild the pictures. The service call is made only when there is an id and
     * the presenter is not in update-one mode, and its response goes to AnswerTagCallback.
     */
    private fun checkItem(itemId: Long?){
        if (itemId != null && !presenter.isUpdateOne) {
            rebuildPicViews()
            val request = AnswerPublishRequest()
            request.itemId = itemId
            val callback = AnswerTagCallback(this)
            buildService(IAnswerPublishService::class.java).checkItemAcds(request, callback.wrap())
        } else {
            rebuildPicViews()
        }

        // 清除焦点
        binding.brandInput?.clearFocus()
        binding.nameInput?.clearFocus()
        binding.regionInput?.clearFocus()
        binding.categoryInput?.clearFocus()
    }

    /**
     * Counting starts at 0, so the first path gets the first-picture flags in addPicViews.
     */
    private fun rebuildPicViews() {
        binding.picsContainer.removeAllViews()
        var index = 0;
        if (answerTiles.size > 0) {
            for (path in answerTiles[0].pathList.orEmpty()) {
                addPicViews(index++, path)
            }
        }
        // The last addPicViews call leaves its own picture picked, so this moves the pick back to
        // the first entry.
        updatePickedState()
    }

    /**
     * Only the first entry ends up picked. Its image fills the background and its cover flag is
     * copied to binding.data. An empty list changes nothing.
     */
    public fun updatePickedState(){
        var index = 0;
        for (pd in picList) {
            pd.isPicked.set(index == 0)
            if (index == 0){
                binding.backgroundImage.setImageUrl(pd.imgUrl)
                binding.data?.isCover?.set(pd.isCover.get())
            }
            index++
        }
    }

    /**
     * A null index is treated like any later position. The first picture starts with all three
     * flags true, later ones with only the last flag true.
     */
    internal fun addPicViews(index: Int?, path: String) {
        val view = AnswerFillInfoPicBinding.inflate(LayoutInflater.from(binding.root.context));
        if (index == 0){
            view.picData = AnswerFillInfoPicData(path, ObservableBoolean(true), ObservableBoolean(true), ObservableBoolean(true));
            binding.backgroundImage.setImageUrl(path)
        }else {
            view.picData = AnswerFillInfoPicData(path, ObservableBoolean(false), ObservableBoolean(false), ObservableBoolean(true))
        }
        picList.add(view.picData)
        setCurrentCoverPic(view.picData)
        val feature = RatioFeature();
        feature.ratio = 1.0f;
        feature.orientation = 0;
        view.picImage.addFeature(feature)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        params.rightMargin = 7.toDp()
        view.root.layoutParams = params
        view.root.setOnClickListener(CoverPicClickListener(this, view))
        binding.picsContainer.addView(view.root)
        // The delete and cover controls show only while at least one picture is visible, and the
        // cover control always copies the delete button's state.
        binding?.deleteButton?.visibility = if(picList.filter { it.isVisible.get() }.size > 0){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }
        binding?.coverImage?.visibility = binding?.deleteButton?.visibility ?: View.INVISIBLE
    }

    /**
     * Entries equal to picData are marked picked and shown in the background, and all others are
     * unpicked. A null argument does nothing.
     */
    internal fun setCurrentCoverPic(picData: AnswerFillInfoPicData?){
        picData?.apply {
            var index = 0
            for(pd in picList){
                if(this == pd){
                    pd.isPicked.set(true)
                    binding.backgroundImage.setImageUrl(picList[index].imgUrl)
                }else{
                    pd.isPicked.set(false)
                }
                index++
            }
            binding?.data?.isCover?.set(this.isCover.get())
        }
    }

    /**
     * The request is sent with no fields set, and the results are handled by
     * CategorySearchCallback.
     */
    private fun searchCategories() {
        val request = NeedSearchRequest();
        val callback = CategorySearchCallback(this)
        buildService(INeedSearchService::class.java).searchCategoryAcds(request, callback.wrap());
    }

    /**
     * The typed keyword goes in the request, and suggestions come back through BrandWordCallback.
     */
    internal fun loadBrandList(keyword: String) {
        val request = NeedSearchRequest()
        request.setKeyword(keyword)
        val callback = BrandWordCallback(this)
        buildService(INeedSearchService::class.java).searchBrandsAcds(request, callback.wrap());
    }

    /**
     * Clearing after super means no tiles, pictures or suggestions carry over into the next
     * appearance.
     */
    override fun onPageDisappear() {
        super.onPageDisappear()
        answerTiles.clear()
        picList.clear()
        brandKeywords?.clear()
        categoryTags?.clear()

    }

    override fun onClick(v: View?) {

    }


    /**
     * The form passes when brand and name are non-blank after trimming and at least one picture is
     * visible. Otherwise, in update-cancel mode it still passes. In all other cases, missing
     * pictures give a toast and fail before any field is marked. With pictures present, the code
     * shows a toast, turns the tip red for each blank field, and fails.
     */
    override fun isValid(): Boolean {
        if (!TextUtils.isEmpty(binding.brandInput.text.toString().trim())
                && !TextUtils.isEmpty(binding.nameInput.text.toString().trim())
                && picList.filter { it.isVisible.get() }.size > 0) {
            return true
        }

        if (!presenter.isUpdateCancel) {
            if (picList.filter { it.isVisible.get() }.size <=0) {
                "请至少上传1张实拍图哦~".toast()
                return false
            } else {
                "品牌和商品名称都要填写哦~".toast()
            }

            if (TextUtils.isEmpty(binding.brandInput.text.toString().trim())) {
                binding.brandTips.setTextColor(NeedApplication.sApplication.resources.getColor(R.color.need_color_red))
            }

            if (TextUtils.isEmpty(binding.nameInput.text.toString().trim())) {
                binding.nameTips.setTextColor(NeedApplication.sApplication.resources.getColor(R.color.need_color_red))
            }

            return false
        }

        return true
    }


    companion object {
         val updateTag = "update"
    }

    /**
     * Sent as "spm-cnt" by updateSpmProperties on every appearance.
     */
    override fun selfSpm(): String {
        return "a312c.7906588.0.0"
    }

    /**
     * Passed to the tracker's page-appear call in ViewPageDelegate.
     */
    override fun selfPageName(): String {
        return "Page_AnswerTag"
    }
}
