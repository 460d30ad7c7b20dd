/*
 * Drives the first step of posting a need: a DynamicBrick row of TextInput fields for adjectives
 * and a noun, a six-cell grid of suggested words, and a foldable list of similar needs. Adjective
 * inputs are inserted at the front of the brick, and most methods find them by arithmetic on
 * brick.childCount. The suggestion lists are filtered against the words already typed and shown in
 * the grid five at a time. Clicking a word cell copies its text into the focused input.
 * isSkippable validates the brick and fills selectedKeywords, and getData returns that list, so it
 * stays empty until isSkippable has run. Remote calls go through INeedSearchService, with
 * callbacks built around this delegate.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.postneed.widget.DynamicBrick
import com.taobao.android.need.postneed.widget.MyGridLayout
import com.taobao.android.need.postneed.widget.SizeChangeLinearLayout
import com.taobao.android.need.postneed.widget.TextInput
import com.taobao.need.acds.dto.KeywordDTO
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.service.INeedSearchService
import kotlin.math.ceil

/**
 * When adjectives is given, each one becomes a prefilled input in the same order. A noun that is
 * not blank fills the noun input, with the cursor placed at its end.
 */
class PostNeedStep0Delegate(
    view: View,
    noun: String?,
    adjectives: MutableList<String>?
) : StepView(), View.OnClickListener {

    /**
     * Suggestion lists read by showWords and findKeyword. A null or empty list hides every grid
     * cell.
     */
    var wordCandidates: List<KeywordDTO>? = null
    var adjCandidates: List<KeywordDTO>? = null
    var similarCandidates: List<KeywordDTO>? = null
    /**
     * Paging offsets grow by 5 on each click of the change cell and are never reset. fillWordGrid
     * wraps them with a modulo, so they can grow without bound.
     */
    private var wordsPage = 0
    private var adjPage = 0
    private var similarPage = 0
    var recommendCatId = 0L
    var recommendWordType = 0
    /**
     * Query sent by the last fetchAdj request. The same query is not sent again while
     * wordCandidates is non-empty.
     */
    private var lastQuery: String? = null

    val decor: View
    val similarList: LinearLayout
    val similarBar: View
    val similarTitle: TextView
    private val similarLook: TextView
    val brick: DynamicBrick
    val wordGrid: MyGridLayout
    private val addAdjButton: View
    private val adjFocusListener: View.OnFocusChangeListener
    private val nFocusListener: View.OnFocusChangeListener

    /**
     * In adjMode the grid shows adjCandidates. In wordsMode it shows wordCandidates or
     * similarCandidates, depending on the brick's child count.
     */
    val adjMode = 0
    val wordsMode = 1
    private var currentMode = adjMode
    /**
     * Rebuilt only by isSkippable, and only once the child count has passed its first check.
     */
    private val selectedKeywords: MutableList<StepData> = arrayListOf()
    private var folded = true

    init {
        decor = view
        // stepView must be assigned first, because every lookup below goes through it.
        stepView = view.findViewById<View>(R.id.post_need_step_0)

        stepView.findViewById<View>(R.id.step_0_scrollview)?.setOnTouchListener(HideKeyboardTouchListener(this))
        (stepView as SizeChangeLinearLayout).setSizeChangeListener(SizeChangeHandler(this))

        similarList = stepView.findViewById<LinearLayout>(R.id.step_0_similar)
        similarBar = stepView.findViewById<View>(R.id.step_0_similar_bar)
        similarBar.setOnClickListener(this)
        similarTitle = similarBar.findViewById<TextView>(R.id.step_0_similar_title)
        similarLook = similarBar.findViewById<TextView>(R.id.step_0_similar_look)

        brick = stepView.findViewById<DynamicBrick>(R.id.step_0_brick)
        wordGrid = stepView.findViewById<MyGridLayout>(R.id.step_0_words)
        // Every grid cell uses this delegate as its listener. onClick tells word cells and the
        // change cell apart by id.
        for (i in 0 until wordGrid.childCount) wordGrid.getChildAt(i).setOnClickListener(this)

        addAdjButton = brick.findViewById<View>(R.id.step_0_add_adj)
        addAdjButton.setOnClickListener(this)
        adjFocusListener = AdjInputFocusListener(this)
        nFocusListener = NounInputFocusListener(this)

        if (adjectives == null || adjectives.isEmpty()) {
            insertAdj("海外")
        } else {
            // Walks the list backwards because insertAdj puts each input at index 0. For [a, b, c]
            // it inserts c, then b, then a, which leaves a, b, c in order.
            for (i in adjectives.indices.reversed()) {
                insertAdj(adjectives[i])
            }
        }

        val nInput = brick.findViewById<TextInput>(R.id.post_need_n)
        nInput.setFocusChangeListener(nFocusListener)
        nInput.setHints(R.string.hint_n_)

        if (!noun.isNullOrBlank()) {
            nInput.setInnerText(noun)
            val ed = nInput.editText
            if (ed != null) ed.setSelection(ed.length())
        }

        // adjCandidates is still null here, so this first fill hides every grid cell.
        showWords(adjMode)
        fetchAdjRecommendations()
        searchNeeds()
    }

    override fun isSkippable(): Boolean {
        // A duplicate in the focused input is cleared, and this blocks leaving the step.
        if (checkAdjDuplicate(brick.focusedChild)) return false

        // 校验核心词
        val lastChild = brick.getChildAt(brick.childCount - 1)
        if (lastChild is TextInput) {
            val txt = lastChild.innerText
            if (txt.isNullOrBlank()) {
                lastChild.requestFocus()
                Toast.makeText(stepView.context, R.string.post_need_toast_n_error, Toast.LENGTH_SHORT).show()
                return false
            }
        }

        // 校验定语个数
        val adjCount = brick.childCount - 2
        var skippable = adjCount >= 4
        if (skippable) {
            selectedKeywords.clear()
            for (i in 0 until brick.childCount) {
                val child = brick.getChildAt(i)
                if (child is TextInput) {
                    val txt = child.innerText
                    // Collects every non-blank TextInput, the last child included. Blank inputs
                    // can therefore still drop the total below 4 after the first check passes.
                    if (!txt.isNullOrBlank()) selectedKeywords.add(findKeyword(txt))
                }
            }
            skippable = selectedKeywords.size >= 4
        }
        if (!skippable) Toast.makeText(stepView.context, R.string.post_need_toast_adj_error, Toast.LENGTH_SHORT).show()
        return skippable
    }

    override fun setData(list: List<StepData>?) {}

    override fun getData(): List<StepData>? = selectedKeywords.toList()

    override fun refreshData(list: List<StepData>?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.step_0_add_adj -> addAdjInput()
            R.id.step_0_word -> applyWordToFocused(v as TextView)
            R.id.step_0_word_change -> {
                if (currentMode == wordsMode) {
                    // Uses the same childCount - 3 test as showWords, so the offset that advances
                    // belongs to the list actually on screen.
                    val n = brick.childCount - 3
                    if (n > 1) {
                        wordsPage += 5
                    } else {
                        similarPage += 5
                    }
                    showWords(wordsMode)
                } else if (currentMode == adjMode) {
                    adjPage += 5
                    showWords(adjMode)
                }
            }
            R.id.step_0_similar_bar -> toggleFold()
        }
    }

    private fun toggleFold() {
        KeyboardUtils.hideSoftInput(decor.context, decor)
        setFold(!folded)
    }

    /**
     * When folded, the similar list is hidden and the bar's label and arrow icon switch; otherwise
     * the list is shown.
     */
    internal fun setFold(fold: Boolean) {
        folded = fold
        if (fold) {
            similarList.visibility = View.GONE
            similarLook.text = "查看"
            similarLook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unfold, 0)
        } else {
            similarList.visibility = View.VISIBLE
            similarLook.text = "收起"
            similarLook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold, 0)
        }
    }

    /////// 发需求 start ///////
    internal fun searchNeeds() {
        val words: MutableList<String?> = ArrayList<String?>()
        for (i in 0 until brick.childCount) {
            val child = brick.getChildAt(i)
            if (child !is TextInput) continue
            val txt: String? = child.innerText
            if (!txt.isNullOrBlank()) words.add(txt)
        }

        // keyword is the non-blank texts of every TextInput in brick order, joined by spaces. Two
        // adjectives a, b and a noun n give "a b n". Only 3 results are requested.
        val request = NeedSearchRequest().apply {
            pageSize = 3
            keyword = words.joinToString(separator = " ")
        }
        NeedUtils.buildService(INeedSearchService::class.java)
            .searchNeedsAcds(request, NeedUtils.wrap(NeedSearchCallback(this)))
    }
    ////// 发需求 end ///////

    /////// 添加定语 start //////
    private fun addAdjInput() {
        // words + 1 is childCount - 3, the index just past the scanned range. For example, 7
        // children give words = 3, a scan of indices 0..3 and an insert at 4.
        val words = brick.childCount - 4

        // 有未填的定语，则不创建新的输入框，而是focus到现有的
        var needInput = true
        for (i in 0..words) {
            val child = brick.getChildAt(i)
            if (child !is TextInput) continue
            val text = child.innerText
            // The first blank input found is focused instead of adding another one.
            if (text.isNullOrBlank()) {
                child.requestFocus()
                KeyboardUtils.showSoftInput(child.context, child.editText)
                needInput = false
                break
            }
        }

        if (needInput) {
            val input = TextInput(stepView.context).apply {
                setHints(R.string.hint_adj_)
                setFocusChangeListener(adjFocusListener)
            }
            brick.addView(input, words + 1)
            input.requestFocus()
            KeyboardUtils.showSoftInput(input.context, input.editText)
            // The add button hides when words exceeds 3, that is, when the brick had 8 or more
            // children before this insert. removeEmptyAdj shows it again.
            if (words > 3) addAdjButton.visibility = View.GONE
        }
    }

    /**
     * 移除空白定语
     */
    internal fun removeEmptyAdj(view: View?) {
        // Nothing is removed while childCount - 3 is 1 or less, that is, when the brick has 4 or
        // fewer children.
        val words = brick.childCount - 3
        // 删除空字段
        if (words > 1 && view is TextInput) {
            val txt: String? = view.innerText
            if (txt.isNullOrBlank()) {
                brick.removeView(view)
                addAdjButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 清空重复的定语
     */
    internal fun checkAdjDuplicate(view: View?): Boolean {
        if (view is TextInput) {
            val txt: String? = view.innerText
            // collectAdjTexts leaves out the view itself, so the text counts as a duplicate only
            // when another input holds it.
            if (!txt.isNullOrBlank() && collectAdjTexts(view).contains(txt)) {
                view.setInnerText(null)
                // The refocus is posted to the view's message queue instead of running inline.
                stepView.post(FocusChildRunnable(this, view))
                Toast.makeText(view.context, R.string.post_need_toast_duplicate, Toast.LENGTH_SHORT).show()
                return true
            }
        }
        return false
    }

    private fun insertAdj(adj: String) {
        val input = TextInput(stepView.context).apply {
            setHints(R.string.hint_adj_)
            setFocusChangeListener(adjFocusListener)
            setInnerText(adj)
            activate()
        }
        brick.addView(input, 0)
    }
    /////// 添加定语 end //////

    /** 获取常用定语 */
    internal fun fetchAdjRecommendations() {
        // A request is sent only while adjCandidates is null or empty.
        if (adjCandidates == null || adjCandidates!!.isEmpty()) NeedUtils.buildService(INeedSearchService::class.java)
            .getRecommendKeywordsAcds(
                1,
                -1,
                null,
                NeedUtils.wrap(RecommendWordCatCallback(this))
            )
    }

    internal fun fetchAdj(q: String) {
        if (wordCandidates.isNullOrEmpty() || lastQuery != q) {
            lastQuery = q
            // The matching KeywordDTO from adjCandidates is used when there is one, so its other
            // fields go with the request. Otherwise a DTO carrying only the name is sent.
            var lastWord = adjCandidates?.firstOrNull { it.getName() == q }
            if (lastWord == null) {
                lastWord = KeywordDTO()
                lastWord.setName(q)
            }

            NeedUtils.buildService(INeedSearchService::class.java).getRecommendKeywordsAcds(
                0,
                recommendCatId, lastWord,
                NeedUtils.wrap(RecommendWordCallback(this))
            )
        }
    }

    /////// 常用词 start /////
    internal fun hideWordGrid() {
        wordGrid.visibility = View.INVISIBLE
    }

    internal fun showWords(mode: Int) {
        wordGrid.visibility = View.VISIBLE
        currentMode = mode
        if (mode == wordsMode) {
            val n = brick.childCount - 3
            if (n > 1) {
                fillWordGrid(excludeWords(wordCandidates, *collectAdjTexts(null)), wordsPage)
            } else {
                fillWordGrid(excludeWords(similarCandidates, *collectAdjTexts(null)), similarPage)
            }
        } else if (mode == adjMode) {
            // adjMode filters out only the text of the brick's last child.
            fillWordGrid(excludeWords(adjCandidates, lastAdjText()), adjPage)
        }
    }

    private fun collectAdjTexts(exclude: View?): Array<String?> {
        val txts = buildList<String?> {
            // The range 0 until childCount - 3 leaves out the last three children. The exclude
            // argument lets checkAdjDuplicate skip the input being tested.
            for (i in 0..<brick.childCount - 2 - 1) {
                val child = brick.getChildAt(i)
                if (exclude != null && child == exclude) continue
                if (child !is TextInput) continue
                val txt: String? = child.innerText
                if (!txt.isNullOrBlank()) add(txt)
            }
        }
        return txts.toTypedArray<String?>()
    }

    private fun lastAdjText(): String? {
        var text: String? = null
        val child = brick.getChildAt(brick.childCount - 1)
        if (child is TextInput && !child.innerText.isNullOrBlank())
            text = child.innerText
        return text
    }

    /**
     * Returns null when candidates is null. A candidate with a null name is dropped only when
     * exclusions contains null.
     */
    private fun excludeWords(
        candidates: List<KeywordDTO?>?,
        vararg exclusions: String?
    ): MutableList<KeywordDTO?>? =
        candidates?.filter { !exclusions.contains(it?.getName()) }?.toMutableList()

    private fun fillWordGrid(candidates: MutableList<KeywordDTO?>?, start: Int) {
        if (candidates.isNullOrEmpty()) {
            for (i in 0..5) hideWordCell(i)
            return
        }
        // Cell 5 is the change cell. It shows only when there is more than one page.
        if (candidates.size > 5) setWordText(5, "换一换") else hideWordCell(5)
        // The offset wraps around the list length rounded up to a multiple of 5. With 12
        // candidates the period is 15, so offsets 0, 5, 10 and 15 show items 0-4, 5-9, 10-11, and
        // then 0-4 again.
        var begin = start % (ceil(candidates.size.toDouble() / 5).toInt() * 5)
        val end = if (begin + 5 > candidates.size) candidates.size else begin + 5
        // subList is a view of the filtered copy, not of the candidate field.
        val words: MutableList<KeywordDTO?> = candidates.subList(begin, end)
        for (i in 0..4) {
            if (i < words.size) setWordText(i, words[i]?.getName())
            else hideWordCell(i)
        }
    }

    private fun setWordText(index: Int, text: String?) {
        val textView = wordGrid.getChildAt(index) as TextView
        textView.text = text
        textView.visibility = View.VISIBLE
    }

    private fun hideWordCell(index: Int) {
        wordGrid.getChildAt(index).visibility = View.GONE
    }

    private fun applyWordToFocused(word: TextView) {
        val child: View? = brick.focusedChild
        // Does nothing when focus is not in a brick TextInput. The cursor moves to the end of the
        // inserted word.
        if (child is TextInput) {
            child.setInnerText(word.text)
            val eText = child.editText
            if (eText != null) eText.setSelection(eText.length())
        }
    }
    ////// 常用词 end /////
    private fun findKeyword(txt: String): StepData {
        val keyword = similarCandidates?.firstOrNull { it.getName() == txt }
            ?: wordCandidates?.firstOrNull { it.getName() == txt }
            ?: adjCandidates?.firstOrNull { it.getName() == txt }
        return if (keyword == null) StepData.ofKeywordName(txt) else StepData.ofKeyword(keyword)
    }
}
