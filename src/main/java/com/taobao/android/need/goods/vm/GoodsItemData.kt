/*
 * Models one row of a mixed goods list as a tagged value: type names the kind of row, and each
 * companion factory fills exactly one matching payload field while passing null for the other
 * eight. Readers should switch on type and then read only the field that goes with it. Because the
 * class is Serializable, Java serialization of a row succeeds only if its non-null payload is
 * serializable too.
 */
package com.taobao.android.need.goods.vm

import java.io.Serializable

data class GoodsItemData(
    val type: ItemDataType,
    val activityBanner: ItemGoodsBanner?,
    val banner: ItemGoodsBanner?,
    val topic: ItemTopic?,
    val rmd: ItemRmd?,
    val hint: ItemHint?,
    val topicBanner: ItemTopicBanner?,
    val todayAct: ItemTodayAct?,
    val superAct: ItemSuperAct?
) : Serializable {
    /**
     * Arguments are positional, so each factory's single non-null argument must sit in the slot of
     * its target field; activityBanner and banner share a type, so swapping those two slots would
     * still compile but misplace the payload.
     */
    companion object {
        fun ofBanner(input: ItemGoodsBanner): GoodsItemData {
            return GoodsItemData(
                ItemDataType.BANNER,
                null,
                input,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }

        fun ofTopic(input: ItemTopic): GoodsItemData {
            return GoodsItemData(
                ItemDataType.TOPIC,
                null,
                null,
                input,
                null,
                null,
                null,
                null,
                null
            )
        }

        fun ofTopicBanner(input: ItemTopicBanner): GoodsItemData {
            return GoodsItemData(
                ItemDataType.TOPIC_BANNER,
                null,
                null,
                null,
                null,
                null,
                input,
                null,
                null
            )
        }

        fun ofRmd(input: ItemRmd): GoodsItemData {
            return GoodsItemData(
                ItemDataType.RMD,
                null,
                null,
                null,
                input,
                null,
                null,
                null,
                null
            )
        }

        fun ofHint(input: ItemHint): GoodsItemData {
            return GoodsItemData(
                ItemDataType.HINT,
                null,
                null,
                null,
                null,
                input,
                null,
                null,
                null
            )
        }

        fun ofTodayAct(input: ItemTodayAct): GoodsItemData {
            return GoodsItemData(
                ItemDataType.TODAY_ACT,
                null,
                null,
                null,
                null,
                null,
                null,
                input,
                null
            )
        }

        fun ofSuperAct(input: ItemSuperAct): GoodsItemData {
            return GoodsItemData(
                ItemDataType.SUPER_ACT,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                input
            )
        }

        /**
         * Takes the same ItemGoodsBanner type as ofBanner but stores it in the first slot,
         * activityBanner, so code that reads banner for an ACTIVITY_BANNER row gets null.
         */
        fun ofActivityBanner(input: ItemGoodsBanner): GoodsItemData {
            return GoodsItemData(
                ItemDataType.ACTIVITY_BANNER,
                input,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * COUNTDOWN has no factory or payload field here, so a COUNTDOWN row can only be built by
     * calling the constructor directly.
     */
    enum class ItemDataType {
        ACTIVITY_BANNER,
        BANNER,
        COUNTDOWN,
        TOPIC,
        RMD,
        HINT,
        TOPIC_BANNER,
        TODAY_ACT,
        SUPER_ACT
    }
}
