/*
 * Shows the keyword panel of the search screen, with history keywords from SearchHistoryStore and
 * hot keywords fetched from the search service. It also swaps between that panel and a child
 * SearchResultFragment. onCreateView inflates the panel from a stub, and onStart looks up the
 * child fragment once and hides it. doSearch passes a query to the child and shows it in place of
 * the panel; hideSearchResultsFragment switches back. doSearch and the show and hide methods use
 * mSRFragment, so onStart must have run first.
 */
package com.taobao.android.need.search.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.utils.SearchTagViewFactory;
import com.taobao.android.need.basic.utils.ServiceLocator;
import com.taobao.android.need.search.model.SearchHistoryStore;
import com.taobao.need.acds.request.NeedSearchRequest;
import com.taobao.need.acds.service.INeedSearchService;
import com.taobao.uikit.component.BrickLayout;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;

public class SearchKeywordsFragment extends Fragment implements View.OnClickListener,
        SpmHelper {

    private View mRootKeywordsView;
    SearchResultFragment mSRFragment;

    TextView mNoHotView;
    // 流式布局(brickLayout)
    BrickLayout mHistoryKeywords;
    private LinearLayout mHistoryLayout;
    private BrickLayout mHotKeywords;
    private TextView mNoHistoryView;

    /**
     * One listener, bound to this fragment, is shared by every history tag view built in
     * loadHistoryKeywords.
     */
    View.OnClickListener mKeywordClickListener = new KeywordClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View content = inflater.inflate(R.layout.fragment_search, container, false);
        // The stub is inflated for every new layout, so the fields always point at the views of
        // the layout returned here.
        if (content.findViewById(R.id.stub_search_keywords) != null) {
            ViewStub stub = (ViewStub) content.findViewById(R.id.stub_search_keywords);
            mRootKeywordsView = stub.inflate();
            mRootKeywordsView.findViewById(R.id.tv_clear_searches).setOnClickListener(this);
            mNoHistoryView = (TextView)mRootKeywordsView.findViewById(R.id.tv_no_history);
            // Starting states: the no-history text is hidden and the history bricks shown until
            // loadHistoryKeywords or clearHistoryKeywords changes them, while the no-hot text
            // starts visible.
            mNoHistoryView.setVisibility(View.GONE);
            mNoHotView = (TextView)mRootKeywordsView.findViewById(R.id.tv_no_hot);
            mNoHotView.setVisibility(View.VISIBLE);
            mHistoryKeywords = (BrickLayout) mRootKeywordsView.findViewById(R.id.bl_history);
            mHistoryKeywords.setVisibility(View.VISIBLE);
            mHistoryLayout = (LinearLayout)mRootKeywordsView.findViewById(R.id.ll_search_history);
            mHotKeywords = (BrickLayout) mRootKeywordsView.findViewById(R.id.bl_hot);
        }

        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lookup and the first hide run only on the first onStart, so a restart does not hide
        // a results panel that is already showing.
        if (mSRFragment == null) {
            mSRFragment = (SearchResultFragment)
                    getChildFragmentManager().findFragmentById(R.id.fragment_search_results);
            getChildFragmentManager().beginTransaction().hide(mSRFragment).commit();
        }
    }

    public void uploadSpm(String url) {
        HashMap<String, String> pageArgs = new HashMap<>();
        // With a null url an empty map is still sent, so the page properties carry neither key.
        if(null != url) {
            String spmUrlArgKey = "spm-url";
            pageArgs.put(spmUrlArgKey, url);
            String spmCntArgKey = "spm-cnt";
            pageArgs.put(spmCntArgKey, trackSpm());
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageArgs);
    }

    @Override
    public String trackSpm() {
        return "a312c.7906973.0.0";
    }

    public void loadKeywords() {
        loadHistoryKeywords();
        loadHotKeywords(mHotKeywords);
    }

    public void clearHistoryKeywords() {
        // The history section stays visible, but its bricks are replaced by the no-history text.
        SearchHistoryStore.clearHistoryKeywords(getActivity());
        mHistoryKeywords.setVisibility(View.GONE);
        mNoHistoryView.setVisibility(View.VISIBLE);
    }

    public void loadHistoryKeywords() {
        // A null list, or one that yields no tag views, hides the whole history section. The
        // bricks are cleared only when the list is non-null, before any new views are added.
        List<String> list = SearchHistoryStore.loadHistoryKeywords(getActivity());
        if (list != null) {
            mHistoryKeywords.removeAllViews();

            List<View> views = SearchTagViewFactory.initHisSearchTagViews(list, mKeywordClickListener, false);
            if (views != null && !views.isEmpty()) {
                for (View view : views) {
                    mHistoryKeywords.addView(view);
                }
                mHistoryLayout.setVisibility(View.VISIBLE);
                mHistoryKeywords.setVisibility(View.VISIBLE);
                mNoHistoryView.setVisibility(View.GONE);
            } else {
                mHistoryLayout.setVisibility(View.GONE);
            }
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    private void loadHotKeywords(BrickLayout brickLayout) {
        NeedSearchRequest request = new NeedSearchRequest();

        HotKeywordsCallback callback = new HotKeywordsCallback(this, brickLayout);

        // The hot keywords arrive later through the wrapped callback, which was given the layout
        // to fill.
        ServiceLocator.instance(INeedSearchService.class).getHotKeywordsAcds(request,
                ServiceLocator.wrap(callback));
    }

    public void doSearch(String query) {
        // query must be non-null. Blank or whitespace-only queries are ignored, and the untrimmed
        // query is what reaches the results fragment.
        if (!TextUtils.isEmpty(query.trim())) {
            mSRFragment.reload(query);
            showSearchResultsFragment();
        }
    }

    public void hideSearchResultsFragment() {
        // Each step checks the current state first so repeated calls add no redundant fragment
        // transactions; commit only schedules the change.
        if (mRootKeywordsView.getVisibility() == View.GONE) {
            mRootKeywordsView.setVisibility(View.VISIBLE);
        }
        if (mSRFragment.isVisible()) {
            getChildFragmentManager().beginTransaction().hide(mSRFragment).commit();
        }
    }

    public void showSearchResultsFragment() {
        if (mRootKeywordsView.getVisibility() == View.VISIBLE) {
            mRootKeywordsView.setVisibility(View.GONE);
        }
        if (!mSRFragment.isVisible()) {
            getChildFragmentManager().beginTransaction().show(mSRFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear_searches) {
            clearHistoryKeywords();
        }
    }
}
