/*
 * Holds the data-binding state for a batch offer screen: a set of ObservableBoolean flags, the
 * property list and the SKU rows shown for editing. The create factory builds an instance from DTO
 * lists, sorting each property's values with ValueComparator and wrapping each SKU as
 * ItemBatchSkuData. setListData2BindingData later swaps in new lists, and setState switches the
 * screen mode by writing a fixed combination of five flags. The state codes stay private, so
 * callers read them through the companion getters before passing them to setState.
 */
package com.taobao.android.need.offerbpu.batch.vm

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.text.TextUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.need.acds.item.dto.PublishPropertyDTO
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.io.Serializable
import java.util.Comparator

/**
 * The constructor defaults isAddSpecsClickable to false, while create starts it at true, so the
 * two ways of building an instance differ in that flag.
 */
data class OfferBatchData(
        var isAddSpecsClickable: ObservableBoolean = ObservableBoolean(false),
        var isSavable: ObservableBoolean = ObservableBoolean(false),
        var isOfferBatchProperties: ObservableBoolean = ObservableBoolean(true),
        var isBatching: ObservableBoolean = ObservableBoolean(false),
        var isSingleBatch: ObservableBoolean = ObservableBoolean(false),
        var isBatchingItemSelected: ObservableBoolean = ObservableBoolean(false),
        var isBathNowClickable: ObservableBoolean = ObservableBoolean(true),
        var isEmptyView: ObservableBoolean = ObservableBoolean(false),

        var propList: ArrayList<PublishPropertyDTO>,
        var skuList: ObservableArrayList<ItemBatchSkuData>
) : Serializable {
    /**
     * Integer screen-mode codes accepted by setState; any other value is ignored there.
     */
    companion object {
        private val STATE_EMPTY_VIEW = -1
        private val STATE_PROPERTY = 0
        private val STATE_BATCH = 1
        private val STATE_BATCHING = 2
        private val STATE_BATCH_SINGLE = 3
        private val STATE_BATCHING_ITEM_SELECTED = 4

        /**
         * Null lists become empty ones. The property list is a new ArrayList holding the same DTO
         * objects, so sorting each DTO's values reorders the caller's own value lists in place.
         */
        fun create(propList: List<PublishPropertyDTO>?,
                   skuList: List<PublishSkuDTO>?): OfferBatchData {
            val isAddSpecsClickable = ObservableBoolean(true)
            val isSavable = ObservableBoolean(false)
            val isOfferBatchProperties = ObservableBoolean(true)
            val isBatching = ObservableBoolean(false)
            val isSingleBatch = ObservableBoolean(false)
            val isBatchingItemSelected = ObservableBoolean(false)
            val isBatchNowClickable = ObservableBoolean(true)
            val isEmptyView = ObservableBoolean(false)

            val pList = ArrayList<PublishPropertyDTO>(propList ?: emptyList())
            if (pList.size > 0) {
                for (publishPropertyDTO: PublishPropertyDTO in pList) {
                    publishPropertyDTO.values.sortWith(ValueComparator())
                }
            }
            val sList = ObservableArrayList<ItemBatchSkuData>()
            // Every incoming SKU becomes one ItemBatchSkuData row, keeping the input order.
            sList.addAll(skuList?.map { ItemBatchSkuData.createFromSku(it) } ?: emptyList())
            return OfferBatchData(isAddSpecsClickable, isSavable, isOfferBatchProperties,
                    isBatching, isSingleBatch, isBatchingItemSelected, isBatchNowClickable, isEmptyView, pList, sList)
        }

        fun getStateEmptyView(): Int = STATE_EMPTY_VIEW
        fun getStateProperty(): Int = STATE_PROPERTY
        fun getStateBatch(): Int = STATE_BATCH
        fun getStateBatching(): Int = STATE_BATCHING
        fun getStateBatchSingle(): Int = STATE_BATCH_SINGLE
        fun getStateBatchingItemSelected(): Int = STATE_BATCHING_ITEM_SELECTED
    }

    /**
     * A null argument leaves the matching field as it was. Unlike create, the property values are
     * not re-sorted here. The SKUs are wrapped into a new ObservableArrayList that replaces the
     * old instance.
     */
    fun setListData2BindingData(propList: ArrayList<PublishPropertyDTO>?, skuList: ArrayList<PublishSkuDTO>?) {
        propList?.let {
            this.propList = it
        }
        skuList?.let {
            val list = ObservableArrayList<ItemBatchSkuData>()
            val tmpList = if (it.isNotEmpty()) it.map { ItemBatchSkuData.createFromSku(it) } else emptyList<ItemBatchSkuData>()
            list.addAll(tmpList)
            this.skuList = list
        }
    }

    /**
     * Each known state writes all five mode flags, so the result does not depend on the previous
     * state. For example, STATE_BATCHING_ITEM_SELECTED leaves both isBatching and
     * isBatchingItemSelected true. isAddSpecsClickable, isSavable and isBathNowClickable are never
     * touched here.
     */
    fun setState(state: Int) {
        when (state) {
            STATE_PROPERTY -> {
                isOfferBatchProperties.set(true)
                isBatching.set(false)
                isSingleBatch.set(false)
                isBatchingItemSelected.set(false)
                isEmptyView.set(false)
            }
            STATE_BATCH -> {
                isOfferBatchProperties.set(false)
                isBatching.set(false)
                isSingleBatch.set(false)
                isBatchingItemSelected.set(false)
                isEmptyView.set(false)
            }
            STATE_BATCHING -> {
                isOfferBatchProperties.set(false)
                isBatching.set(true)
                isSingleBatch.set(false)
                isBatchingItemSelected.set(false)
                isEmptyView.set(false)
            }
            STATE_BATCH_SINGLE -> {
                isOfferBatchProperties.set(false)
                isBatching.set(false)
                isSingleBatch.set(true)
                isBatchingItemSelected.set(false)
                isEmptyView.set(false)
            }
            STATE_BATCHING_ITEM_SELECTED -> {
                isOfferBatchProperties.set(false)
                isBatching.set(true)
                isSingleBatch.set(false)
                isBatchingItemSelected.set(true)
                isEmptyView.set(false)
            }
            STATE_EMPTY_VIEW -> {
                isOfferBatchProperties.set(false)
                isBatching.set(false)
                isSingleBatch.set(false)
                isBatchingItemSelected.set(false)
                isEmptyView.set(true)
            }
        }
    }

    /**
     * Nullable comparator used by create to order property values for display.
     */
    class ValueComparator : Comparator<PublishPropertyValueDTO?> {
        override fun compare(o1: PublishPropertyValueDTO?, o2: PublishPropertyValueDTO?): Int = compareNames(o1, o2)

        class SkuSize(private val sizeName: String, val rank: Int = 0) {
            companion object {
                private const val sizeXs = "XS"
                private const val sizeS = "S"
                private const val sizeM = "M"
                private const val sizeL = "L"

                fun getSizeXs(): String = sizeXs
                fun getSizeS(): String = sizeS
                fun getSizeM(): String = sizeM
                fun getSizeL(): String = sizeL

                /**
                 * Ranks XS=0, S=1, M=2, L=3; any other name also gets 0, which is why callers
                 * check isKnownSize first.
                 */
                fun fromName(sizeName: String): SkuSize = SkuSize(sizeName, when (sizeName) {
                    sizeXs -> 0
                    sizeS -> 1
                    sizeM -> 2
                    sizeL -> 3
                    else -> 0
                })

                fun isKnownSize(sizeName: String) = TextUtils.equals(sizeName, sizeXs)
                        || TextUtils.equals(sizeName, sizeS)
                        || TextUtils.equals(sizeName, sizeM)
                        || TextUtils.equals(sizeName, sizeL)
            }
        }

        // Orders numerically when both names parse, then by clothing size, then by plain name.
        fun compareNames(o1: PublishPropertyValueDTO?, o2: PublishPropertyValueDTO?): Int {
            // The numeric branch runs only when neither parsed value is 0.0. For "10" against
            // "2.5", comparing 10.0 with 2.5 gives a positive result, so "2.5" sorts first. A name
            // whose parse result is 0.0 falls through to the later checks.
            val d1 = ParseUtils.parseDouble(o1?.name)
            val d2 = ParseUtils.parseDouble(o2?.name)
            if (d1 != 0.0 && d2 != 0.0) {
                return compareValues(d1, d2)
            }

            val name1 = o1?.name ?: ""
            val name2 = o2?.name ?: ""
            // Both names must be known sizes: "M" against "XS" compares ranks 2 and 0, so XS comes
            // first. A pair such as "M" and "Red" skips this branch.
            if (SkuSize.isKnownSize(name1) && SkuSize.isKnownSize(name2)) {
                val size1 = SkuSize.fromName(name1)
                val size2 = SkuSize.fromName(name2)
                return compareValues(size1.rank, size2.rank)
            }

            // The fallback is a case-sensitive String.compareTo, with a null second name treated
            // as empty. When the first name is null, the result is 0 whatever the second is.
            o1?.name?.let {
                return it.compareTo(o2?.name ?: "")
            }
            return 0
        }
    }
}
