/*
 * Describes one row of a list as a typed cell. Each instance carries a CellType plus the one
 * nullable payload property that type uses, and leaves the rest null. The companion factories are
 * the way to build cells: each fixes the type and fills only its matching slot. Some factories
 * fill that slot with fixed display text, and one fills it with a fresh observable label. A
 * consumer switches on type and then reads the matching property.
 */
package com.taobao.android.need.buyerbpu.vm

import android.databinding.ObservableField

import java.io.Serializable

/**
 * Every factory passes these eleven arguments by position, so reordering or inserting a property
 * silently shifts which slot each factory fills.
 */
data class BBCellData(val type: CellType,
                      val info: Info?,
                      val desc: Desc?,
                      val noOffer: String?,
                      val offerHint: OfferHint?,
                      val offer: Offer?,
                      val offerLoad: ObservableField<String>?,
                      val heat: Heat?,
                      val otherBuyerHeader: String?,
                      val otherBuyerOffer: OtherBuyerOffer?,
                      val otherBuyerFooter: String?) : Serializable {
    /**
     * Each constant pairs with one factory and one payload property, such as HEAT with heat; the
     * other properties stay null for that cell.
     */
    enum class CellType {
        INFO,
        DESC,
        NO_OFFER,
        OFFER_HINT,
        OFFER,
        /**
         * Its payload is an ObservableField rather than a String, so the label can be reassigned
         * after the cell is built and bound observers are notified.
         */
        OFFER_LOAD,
        HEAT,
        OTHER_BUYER_HEADER,
        OTHER_BUYER_OFFER,
        OTHER_BUYER_FOOTER
    }

    companion object {
        /**
         * 热度
         */
        fun createHeatCell(heat: Heat?): BBCellData {
            // Unlike the other factories that take input, this one accepts null, so a HEAT cell
            // may carry no counts at all.
            return BBCellData(CellType.HEAT,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    heat,
                    null,
                    null,
                    null)
        }

        /**
         * 需求信息
         */
        fun createInfoCell(input: Info): BBCellData {
            return BBCellData(CellType.INFO,
                    input,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 需求描述
         */
        fun createDescCell(input: String): BBCellData {
            // The caller's string becomes Desc.url, never the shown label, which is fixed text.
            return BBCellData(CellType.DESC,
                    null,
                    Desc(txt = "查看图文详情", url = input),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 无报价（卡片）
         */
        fun createNoOfferCell(): BBCellData {
            // Needs no input: the payload is a fixed prompt string held in noOffer.
            return BBCellData(CellType.NO_OFFER,
                    null,
                    null,
                    "您还没有报价，快来报价吧",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 其他报价提示
         */
        fun createOfferHintCell(input: OfferHint): BBCellData {
            // Stores the hint unchanged in the offerHint slot.
            return BBCellData(CellType.OFFER_HINT,
                    null,
                    null,
                    null,
                    input,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 其他用户的报价
         */
        fun createOfferCell(input: Offer): BBCellData {
            return BBCellData(CellType.OFFER,
                    null,
                    null,
                    null,
                    null,
                    input,
                    null,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 报价加一个“展开全部”按钮
         */
        fun createOfferLoadCell(): BBCellData {
            // Each call creates a new ObservableField starting at a fixed label, so changing one
            // load cell's text never affects another.
            return BBCellData(CellType.OFFER_LOAD,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ObservableField("展开全部"),
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * 排名靠前的买手报价标题
         */
        fun createOtherBuyerHeaderCell(): BBCellData {
            // Header and footer cells carry fixed texts, in otherBuyerHeader and otherBuyerFooter
            // respectively, and so take no input.
            return BBCellData(CellType.OTHER_BUYER_HEADER,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "排名靠前的买手报价",
                    null,
                    null)
        }

        /**
         * 其他买手的报价
         */
        fun createOtherBuyerOfferCell(input: OtherBuyerOffer): BBCellData {
            // Fills only the tenth slot, otherBuyerOffer.
            return BBCellData(CellType.OTHER_BUYER_OFFER,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    input,
                    null)
        }

        /**
         * 排名靠前的买手报价尾部
         */
        fun createOtherBuyerFooterCell(): BBCellData {
            return BBCellData(CellType.OTHER_BUYER_FOOTER,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "按响应时间、价格、服务能力、物流等综合能力排序。")
        }
    }
}
