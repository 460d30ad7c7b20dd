/*
 * Turns a message DTO into a serializable item that holds its business type and at most one
 * filled, type-specific part. The companion factory picks the part by matching the DTO's business
 * type and delegates building that part to the part's own factory. Every matched branch also
 * builds bizParam from the same DTO, so readers can check bizType to learn which nullable part to
 * use.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.msg.main.vm.MessageType
import com.taobao.need.acds.dto.NewNeedMsgDTO

import java.io.Serializable

/**
 * All parts default to null, so each construction names only the part it fills. Java serialization
 * of an instance needs every non-null part to be serializable as well.
 */
data class ItemSecondary(
    val bizType: Int,
    val bizParam: ItemBizParam? = null,
    val answer: ItemAnswer? = null,
    val beg: ItemBeg? = null,
    val comment: ItemComment? = null,
    val follow: ItemFollow? = null,
    val invite: ItemInvite? = null,
    val offer: ItemOffer? = null,
    val say: ItemSay? = null,
    val topic: ItemTopic? = null,
    val useful: ItemUseful? = null,
    val want: ItemWant? = null
) : Serializable {

    companion object {
        /** Fills only the part matching the message's business type; unknown types give an empty item. */
        fun fromDto(dto: NewNeedMsgDTO?): ItemSecondary {
            // A null dto or null bizType matches no branch and falls to else, giving bizType 0
            // with every part null. If two MessageType constants shared a value, the first branch
            // would win.
            return when (dto?.bizType) {
                // Reaching any named branch means both dto and its bizType were non-null, so the
                // ?: 0 fallback never applies here. For example, a bizType equal to
                // MessageType.WANT is kept as that value.
                MessageType.WANT ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        want = ItemWant.create(dto)
                    )
                // The useful part takes the sender's icon and nick, the picture, and the formatted
                // time from the same DTO.
                MessageType.USEFUL ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        useful = ItemUseful.fromDto(dto)
                    )
                // The topic part chooses between a single picture and a picture list based on the
                // DTO's subType.
                MessageType.TOPIC ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        topic = ItemTopic.fromDto(dto)
                    )
                MessageType.SAY ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        say = ItemSay.fromMessage(dto)
                    )
                MessageType.OFFER ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        offer = ItemOffer.fromMessage(dto)
                    )
                MessageType.INVITE ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        invite = ItemInvite.fromMessage(dto)
                    )
                MessageType.FOLLOW ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        follow = ItemFollow.fromMessage(dto)
                    )
                MessageType.COMMENT ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        comment = ItemComment.fromMessage(dto)
                    )
                MessageType.BEG ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        beg = ItemBeg.fromMessage(dto)
                    )
                // In this branch and every other named one, the DTO is passed on as-is, so each
                // part factory reads the same fields that bizParam was built from.
                MessageType.ANSWER ->
                    ItemSecondary(
                        dto?.bizType ?: 0,
                        bizParam = ItemBizParam.fromMessage(dto),
                        answer = ItemAnswer.fromMessage(dto)
                    )
                else ->
                    ItemSecondary(0)
            }
        }
    }
}
