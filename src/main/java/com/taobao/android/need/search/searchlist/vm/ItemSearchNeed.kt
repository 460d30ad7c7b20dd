/*
 * Turns a timeline entry from search into a list item. The need's keyword pieces are joined into a
 * title, with " 的 " placed before the last piece. Server highlight ranges are shifted to fit that
 * joined text and applied as colored spans. The want and reply counts are formatted through string
 * resources.
 */
package com.taobao.android.need.search.searchlist.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.dto.HighlightIndexDTO
import com.taobao.need.acds.dto.ReplayTimeLineDTO
import java.io.Serializable

data class ItemSearchNeed(
        val wantCnt: String?,
        val rmdCnt: String?,
        val title: CharSequence,
        val needId: Long?,
        val userId: Long?,
        val replyId: Long?
) : Serializable{

    companion object {

        fun fromTimeline(dto: ReplayTimeLineDTO?): ItemSearchNeed{
            //1.转化全局一致的keyWord——“的”
            val keyWords = dto?.need?.keyWords
            // The keyword list is changed in place. For ["a","bb","c"], " 的 " goes in at index 2,
            // giving ["a","bb"," 的 ","c"]. The equality check keeps a second call from inserting
            // it twice.
            if (keyWords != null && keyWords.size > 1) {
                if (!TextUtils.equals(keyWords[keyWords.size - 2], " 的 ")) {
                    keyWords.add(keyWords.size - 1, " 的 ")
                }
            }
            val sb = StringBuilder();
            keyWords?.forEach {
                sb.append(it)
            }
            val highlightText: CharSequence = sb

            //2.用服务端返回的关键字索引，生成要高亮处理的SpannableString
            val title: SpannableString = SpannableString(highlightText)
            val originHighlightDTO = dto?.need?.highlightDTO
            if (originHighlightDTO != null) {
                val map = originHighlightDTO.getHighlightMap();
                // Each inner list holds the ranges for one keyword piece. The ranges count from
                // the start of that piece, not from the start of the joined title.
                val keywordRanges = map["keyWordsJson"] as List<List<HighlightIndexDTO>>?;
                //记忆keyWords截取点关键字长度，有个问题是服务端返回的关键字可能会把我们插入的“的”也同时算进去，导致我们的关键字产生索引偏移
                var currentKeyWordLength = 0;
                var keyWordIndex = 0;
                var highlightTitleList = mutableListOf<HighlightIndexDTO>()
                for (i in 0 until (keywordRanges?.size ?: 0)) {
                    var ranges = keywordRanges?.get(i)
                    if (ranges != null) {
                        ranges?.forEach {
                            // The inclusive end becomes exclusive by adding 1. A range that would
                            // run past the title is dropped, so setSpan never gets an
                            // out-of-bounds index.
                            if (it.end!! + currentKeyWordLength + 1 <= highlightText.length) {
                                var highlightIndexDTO = HighlightIndexDTO()
                                highlightIndexDTO.start = it.start!! + currentKeyWordLength
                                highlightIndexDTO.end = it.end!! + currentKeyWordLength + 1
                                highlightTitleList?.add(highlightIndexDTO)
                            }
                        }
                    }
                    if (keyWordIndex < (keyWords?.size ?: 0)) {
                        currentKeyWordLength += keyWords?.get(keyWordIndex)?.length ?: 0
                        // The second-to-last range group belongs to the piece just before the
                        // inserted " 的 ". Its length is skipped too. Trace with "abb 的 c": the
                        // offsets run 0, then 1, then 1+2+3=6, so range 0..0 of the last group
                        // becomes span 6..7 over "c".
                        if (i == (keywordRanges?.size ?: 0) - 2) {
                            // skip over the inserted " 的 " as well
                            keyWordIndex++
                            currentKeyWordLength += keyWords?.get(keyWordIndex)?.length ?: 0
                        }
                    }
                    keyWordIndex++
                }
                highlightTitleList?.forEach {
                    // Every kept range gets the same fixed foreground color. The span is exclusive
                    // at both ends.
                    title?.setSpan(ForegroundColorSpan(0xFF6C5EE0.toInt()), it.start!!, it.end!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // When dto or its need is null, the count strings get null as their arguments and the
            // ids are null.
            return ItemSearchNeed(
                    NeedApplication.sApplication.resources.getString(R.string.searches_needs_want_cnt,
                            dto?.need?.needCount),
                    NeedApplication.sApplication.resources.getString(R.string.searches_needs_rmd_cnt,
                            dto?.need?.replyCount),
                    title,
                    dto?.need?.needId,
                    dto?.need?.userId,
                    dto?.reply?.replyId
            )
        }

    }

}
