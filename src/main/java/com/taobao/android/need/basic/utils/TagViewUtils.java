/*
 * Turns keyword and interest lists into joined label text and into lists of tag TextViews for
 * search, feed and detail screens. Most builders inflate item_tag from the application context,
 * style each view as light or no-light, and store a value in the view's tag for the shared click
 * listener to read; some insert a separate 的 view before the last item to join phrases. Every
 * method that takes a list returns null, not an empty list, for null or empty input, so callers
 * must check before adding views.
 */
package com.taobao.android.need.basic.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.search.searchlist.SearchListPresenter;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.KeywordDTO;

import java.util.ArrayList;
import java.util.List;

public class TagViewUtils {

    // description 方法 拼接标签名称
    public static String getBriefString(List<KeywordDTO> keywords, boolean isInDetailActivity) {
        // Concatenates trimmed names with no separator; only when isInDetailActivity is 的 plus a
        // space added after the second-to-last name, so names a, b, c give "ab的 c", otherwise
        // "abc". Every name must be non-null because trim is called on it.
        if (null == keywords || keywords.isEmpty()) {
            return null;
        }

        StringBuilder sBuilder = new StringBuilder();
        int size = keywords.size();
        for (int i = 0; i < size; i++) {
            KeywordDTO keyword = keywords.get(i);
            sBuilder.append(keyword.getName().trim());
            if (isInDetailActivity) {
                if (i == size - 2) {
                    sBuilder.append("的" + " ");
                }
            }
        }
        return sBuilder.toString();
    }

    public static String getBriefStr(List<String> strings) {
        // Same joining as getBriefString with the 的 always added; a single string gets no joiner
        // because size - 2 is -1, so ["x"] gives "x".
        if (null == strings || strings.isEmpty()) {
            return null;
        }

        StringBuilder sBuilder = new StringBuilder();
        int size = strings.size();
        for (int i = 0; i < size; i++) {
            sBuilder.append(strings.get(i).trim());
            if (i == size - 2) {
                sBuilder.append("的" + " ");
            }
        }
        return sBuilder.toString();
    }

    /**
     * 初始化搜索输入文字显示View
     */
    public static List<View> initSearchInputTagViews(String input) {
        // Splits the input on runs of whitespace and makes one non-clickable, non-focusable text
        // view per word with an edit icon on the right; a leading space yields an empty first word
        // and so an empty view, and null input throws.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every view here, giving each a right margin of
        // brick_gap and vertical centering; changing it later changes them all.
        layoutParams.setMargins(0, 0, (int) NeedApplication.sApplication.getResources().getDimension(R.dimen
                .brick_gap), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        List<View> list = new ArrayList<>();
        String[] keywords = input.split("\\s+");
        for (int i = 0; i < keywords.length; i++) {
            String keyword = keywords[i];
            TextView editView = (TextView) View.inflate(NeedApplication.sApplication, R.layout.item_search_text_input,
                    null);
            editView.setLayoutParams(layoutParams);
            editView.setText(keyword);
            editView.setClickable(false);
            editView.setFocusable(false);
            editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_word_editor, 0);
            list.add(editView);
        }
        return list;
    }

    // description 方法 拼接标签View
    public static List<View> initTagViews(List<KeywordDTO> keywords, View.OnClickListener listener, boolean
            isAddInterest) {
        // Views whose keyword has a tag id carry that id string as their tag and get the listener;
        // those without are greyed and left without a listener.
        List<View> list = null;
        if (keywords != null && !keywords.isEmpty()) {
            int size = keywords.size();
            list = new ArrayList<>(size);
            KeywordDTO keyword;
            TextView tagView;
            String tagIdStr;
            for (int i = 0; i < size; i++) {
                keyword = keywords.get(i);
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                tagView.setText(keyword.getName());
                tagIdStr = keyword.getTagId();
                if (tagIdStr != null) {
                    tagView.setTag(tagIdStr);
                    tagView.setOnClickListener(listener);
                } else {
                    tagView.setBackgroundResource(R.drawable.shape_feeds_tag_notagid);
                    tagView.setTextColor(Color.GRAY);
                }
                list.add(tagView);
                // With isAddInterest, a grey 的 view goes after the second-to-last tag, so three
                // keywords give four views: tag, tag, 的, tag.
                if (isAddInterest && i == size - 2) {
                    TextView tagView2 = new TextView(NeedApplication.sApplication);
                    tagView2.setGravity(Gravity.CENTER);
                    tagView2.setBackgroundResource(R.drawable.shape_feeds_tag_notagid);
                    tagView2.setTextColor(Color.GRAY);
                    tagView2.setText("的");
                    list.add(tagView2);
                }
            }
        }
        return list;
    }

    // description 方法 拼接详情Activity里tag标签
    public static List<View> initNeedDetailTagViews(List<InterestDTO> tag, View.OnClickListener listener) {
        // Every tag here is greyed and gets the listener, and its view tag holds the tag id as a
        // boxed long, unlike the String ids of initTagViews, so the listener must cast
        // accordingly.
        List<View> list = null;
        int i;
        int size;
        InterestDTO interestDTO;
        TextView tagView;
        long tagId;
        if (tag != null && !tag.isEmpty()) {
            size = tag.size();
            list = new ArrayList<>(size);
            for (i = 0; i < size; i++) {
                interestDTO = tag.get(i);
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                tagView.setText(interestDTO.getName());
                tagId = interestDTO.getTagId();
                tagView.setTag(tagId);
                tagView.setOnClickListener(listener);
                tagView.setBackgroundResource(R.drawable.shape_feeds_tag_notagid);
                tagView.setTextColor(Color.GRAY);
                list.add(tagView);
            }
        }
        return list;
    }

    // description 方法 拼接搜索结果里tag标签
    public static List<View> initSearchResultsTagsViews(List<InterestDTO> tagDTO, View.OnClickListener listener) {
        // Uses the light search style for every tag; the view tag holds the id converted to text,
        // and getTagId must not return null since toString is called on it.
        List<View> list = null;
        int i;
        int size;
        InterestDTO keywordDTO;
        TextView tagView;
        String tagIDStr;
        if (tagDTO != null && !tagDTO.isEmpty()) {
            size = tagDTO.size();
            list = new ArrayList<>(size);
            for (i = 0; i < size; i++) {
                keywordDTO = tagDTO.get(i);
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                tagView.setText(keywordDTO.getName());
                tagView.setBackgroundResource(R.drawable.selector_search_light);
                tagView.setTextColor(0xff9f90ff);
                tagIDStr = keywordDTO.getTagId().toString();
                if (tagIDStr != null) {
                    tagView.setTag(tagIDStr);
                    tagView.setOnClickListener(listener);
                }
                list.add(tagView);
            }
        }
        return list;
    }

    // description 方法 拼接历史搜索标签列表
    public static List<View> initHisSearchTagViews(List<String> keywords, View.OnClickListener listener, boolean
            isLight) {
        // Empty or null entries are skipped, so the result can be shorter than the input and is an
        // empty list, not null, when every entry is empty. The keyword itself is the view tag, and
        // a null listener leaves views without click handling.
        List<View> list;
        if (keywords != null && !keywords.isEmpty()) {
            list = new ArrayList<>(keywords.size());
            TextView tagView;
            for (String keyword : keywords) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                // isLight picks the light selector and text color, otherwise the no-light pair;
                // these are the same selector and color pairs initHotSearchTagViews uses.
                if (isLight) {
                    tagView.setBackgroundResource(R.drawable.selector_search_light);
                    tagView.setTextColor(0xff9f90ff);
                } else {
                    tagView.setBackgroundResource(R.drawable.selector_search_nolight);
                    tagView.setTextColor(0xffadabab);
                }
                tagView.setTag(keyword);
                tagView.setText(keyword);
                if (listener != null) {
                    tagView.setOnClickListener(listener);
                }
                list.add(tagView);
            }
        } else {
            list = null;
        }
        return list;
    }

    // description 方法 拼接热门搜索标签列表
    public static List<View> initHotSearchTagViews(List<KeywordDTO> keywords, View.OnClickListener listener) {
        // The view tag is the keyword name, so the listener receives the name rather than an id.
        List<View> list = null;
        int i;
        int size;
        KeywordDTO keywordDTO;
        TextView tagView;
        if (keywords != null && !keywords.isEmpty()) {
            size = keywords.size();
            list = new ArrayList<>(size);
            for (i = 0; i < size; i++) {
                keywordDTO = keywords.get(i);
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                tagView.setText(keywordDTO.getName());
                // Only a suggest type equal to the presenter's no-light type gets the no-light
                // style; a null type or any other value gets the light style.
                if (keywordDTO.getSuggestType() != null
                        && SearchListPresenter.Companion.getNoLightSuggestType() == keywordDTO.getSuggestType()) {
                    tagView.setBackgroundResource(R.drawable.selector_search_nolight);
                    tagView.setTextColor(0xffadabab);
                } else {
                    tagView.setBackgroundResource(R.drawable.selector_search_light);
                    tagView.setTextColor(0xff9f90ff);
                }
                tagView.setTag(keywordDTO.getName());
                tagView.setOnClickListener(listener);
                list.add(tagView);
            }
        }
        return list;
    }

    // description 方法 拼接搜索结果列表问题的标签
    public static List<View> initSearchResultsQuestionTagViews(List<KeywordDTO> keywords) {
        // Builds display-only tags: none is clickable and no listener is set. The light style goes
        // only to the presenter's light suggest type, the reverse default of
        // initHotSearchTagViews, where unmatched types are light.
        List<View> list = null;
        TextView tagView;
        KeywordDTO keywordDTO;
        int i;
        int size;
        if (keywords != null && !keywords.isEmpty()) {
            size = keywords.size();
            list = new ArrayList<>(size);
            for (i = 0; i < size; i++) {
                keywordDTO = keywords.get(i);
                tagView = (TextView) View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout
                        .item_tag, null);
                tagView.setText(keywordDTO.getName());

                if (keywordDTO.getSuggestType() != null && SearchListPresenter.Companion.getLightSuggestType() == keywordDTO
                        .getSuggestType()) {
                    tagView.setBackgroundResource(R.drawable.shape_search_light);
                    tagView.setTextColor(0xff9f90ff);
                } else {
                    tagView.setBackgroundResource(R.drawable.shape_search_nolight_stroke);
                    tagView.setTextColor(0xffadabab);
                }
                tagView.setClickable(false);
                list.add(tagView);
                // A 的 view with minimum width 1 and black text is always added after the
                // second-to-last tag; with one keyword none is added.
                if (i == size - 2) {
                    TextView tagView2 = new TextView(NeedApplication.sApplication);
                    tagView2.setGravity(Gravity.CENTER);
                    tagView2.setBackgroundResource(R.drawable.shape_search_nolight);
                    tagView2.setTextColor(0xFF000000);
                    tagView2.setText("的");
                    tagView2.setMinWidth(1);
                    list.add(tagView2);
                }
            }
        }
        return list;
    }

}
