/*
 * Keeps candidate comment texts, keyed by question id, in a process-wide cache filled from a
 * bundled JSON asset. On first use, loadCandidates reads the asset on a background thread, then
 * copies the data into the cache and hands a pick to the callback on the UI thread. Later calls
 * pick straight from the cache. pick merges the general list under key 0 with the question's own
 * list and trims the result to five.
 */
package com.taobao.android.need.easycomment

import android.support.v4.util.LongSparseArray
import android.util.JsonReader
import android.util.JsonToken
import com.taobao.android.need.NeedApplication
import java.io.InputStream
import java.io.InputStreamReader
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 默认评论的本地缓存
 */
object EasyCommentCandidate {

    internal val mDataMap = LongSparseArray<List<String>>()

    fun loadCandidates(pId: Long, callback: ((candidates: List<String>) -> Unit)) {
        // An empty cache means the asset has not been loaded yet, so the callback runs later on
        // the UI thread rather than at once.
        if (mDataMap.size() == 0) {
            fetchLocal(pId, callback)
        } else {
            callback(pick(mDataMap, pId))
        }
    }

    private fun fetchLocal(pId: Long, function: ((candidates: List<String>) -> Unit)) {
        doAsync {
            val data = LongSparseArray<List<String>>()
            NeedApplication.sApplication.assets.open("easycommentcandidate.json")?.use {
                readJsonStream(it, data)
            }
            uiThread {
                // Two loads can start while the cache is still empty. Only the first to reach the
                // UI thread copies its data; the second still gets a pick from the filled cache.
                if (mDataMap.size() == 0) {
                    for (i in 0 until data.size()) {
                        mDataMap.put(data.keyAt(i), data.valueAt(i))
                    }
                }
                function(pick(mDataMap, pId))
            }
        }
    }

    // Picks at most 5 consecutive candidates, wrapping around, from a time-based start index
    internal fun pick(cache: LongSparseArray<List<String>>, pId: Long): List<String> {
        var list: List<String> =
                if (pId == 0L) {
                    // Key 0 holds the general candidates used for every question.
                    cache[0]
                } else {
                    // General candidates come first, then any specific to this question.
                    cache[0] + (cache[pId] ?: emptyList())
                }
        // Lists of five or fewer are returned whole. A longer list starts at the current time
        // modulo its size. With 7 items and start 4, 4+4 >= 7, so items 4, 5 and 6 are taken, then
        // 0 and 1. With start 1, items 1 to 5 are taken.
        if (5 < list.size) {
            val slice = (System.currentTimeMillis() % list.size).toInt()
            list = if (slice + 4 >= list.size) {
                list.slice(slice until list.size) + list.slice(0 until 5 - (list.size - slice))
            } else {
                list.slice(slice..slice + 4)
            }
        }
        return list
    }

    internal fun readJsonStream(stream: InputStream, cache: LongSparseArray<List<String>>) {
        val reader = JsonReader(InputStreamReader(stream, "UTF-8"))
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() != JsonToken.NULL) {
                    // Each key must parse as a Long, or toLong throws. Each value must be an array
                    // of strings.
                    cache.put(name.toLong(), readStringList(reader))
                }
            }
            reader.endObject()
        } finally {
            // Closing the reader also closes the asset stream, even when parsing throws.
            reader.close()
        }
    }

    private fun readStringList(reader: JsonReader): List<String> {
        val questions = arrayListOf<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            questions.add(reader.nextString())
        }
        reader.endArray()
        return questions
    }

}
