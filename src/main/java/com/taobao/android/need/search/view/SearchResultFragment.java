/*
 * Displays search results in a RecyclerView bound to a SearchResultViewModel and passes new
 * searches and paging requests on to that model. The model comes from the injector in the
 * constructor, so it exists before any view and survives view recreation. onCreateView binds the
 * layout, builds the adapter over the model's needs list, and subscribes three observers to the
 * result, error and loading streams on the main thread. showErrorView and the list helpers use
 * views assigned there, so onCreateView must have run before they are called.
 */
package com.taobao.android.need.search.view;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.LinearListLayoutManager;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.databinding.SearchResultBinding;
import com.taobao.android.need.injection.Injector;
import com.taobao.android.need.search.viewmodel.SearchResultViewModel;
import com.taobao.need.acds.response.NeedSearchResponse;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class SearchResultFragment extends Fragment implements SpmHelper {

    SearchResultBinding mDataBinding;
    private SearchResultViewModel mViewModel;
    private TextView mSearchingView, mErrorView;
    private String mQuery;

    public SearchResultFragment() {
        mViewModel = Injector.INJECTOR_SEARCH_RESULTS
            .getInstance(SearchResultViewModel.class);
        // Stays empty until reload is called, so a loadMore before any search passes an empty
        // string.
        mQuery = "";
    }

    /**
     * Pushes the bound list into the SearchResultAdapter that onCreateView installed. A null list
     * is ignored and leaves the current items in place.
     */
    @BindingAdapter("bind:mList")
    public static void setMList(TRecyclerView recyclerView,
                                ObservableList<NeedSearchResponse> mList) {
        if (mList != null) {
            ((SearchResultAdapter) recyclerView.getRawAdapter()).setItems(mList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater
            .inflate(R.layout.segment_search_results, container, false);
        mDataBinding = (SearchResultBinding) DataBindingUtil.bind(content);
        mDataBinding.setViewModel(mViewModel);

        mDataBinding.recyclerView.setHasFixedSize(true);
        mDataBinding.recyclerView.setLayoutManager(
            new LinearListLayoutManager(getActivity()));
        mDataBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        mDataBinding.recyclerView.setAdapter(
            new SearchResultAdapter(mViewModel.getNeeds().get(), getActivity()));
        mDataBinding.recyclerView.addFeature(new SmoothRecyclerScrollFeature());

        // Each observer receives this fragment, and observeOn moves its callbacks to the main
        // thread so it can update views.
        mViewModel.resultState.getResults().observeOn(AndroidSchedulers.mainThread()).subscribe(
            new ResultsObserver(this));
        mViewModel.resultState.getErrors().observeOn(AndroidSchedulers.mainThread()).subscribe(
            new ErrorObserver(this));
        mViewModel.loadingState.getLoading().observeOn(AndroidSchedulers.mainThread()).subscribe(
            new LoadingObserver(this));

        mSearchingView = mDataBinding.searchingView;
        mErrorView = mDataBinding.errorView;

        hideErrorView();
        return content;
    }

    public void reload(String query) {
        // The query is kept so later loadMore calls page through the same search.
        mQuery = query;
        mViewModel.search(query);
    }

    public void loadMore() {
        mViewModel.loadMore(mQuery);
    }

    final void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    final void showErrorView(int errorCode) {
        // Error code 1 selects the empty-network message; any other code shows the general network
        // error.
        if (1 == errorCode) {
            mErrorView.setText(R.string.need_network_empty);
        } else {
            mErrorView.setText(R.string.need_network_error);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    final void hideSearchingView() {
        if (mSearchingView != null) {
            mSearchingView.setVisibility(View.GONE);
        }
    }

    final void showSearchingView() {
        if (mSearchingView != null) {
            mSearchingView.setVisibility(View.VISIBLE);
        }
    }

    final void showRecyclerView() {
        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
    }

    final void hideRecyclerView() {
        mDataBinding.recyclerView.setVisibility(View.GONE);
    }

    public void uploadSpm(String url) {
        HashMap<String, String> pageArgs = new HashMap<>();
        // With a null url an empty map is still sent, so the page properties carry neither key.
        if (null != url) {
            String spmUrlArgKey = "spm-url";
            pageArgs.put(spmUrlArgKey, url);
            String spmCntArgKey = "spm-cnt";
            pageArgs.put(spmCntArgKey, trackSpm());
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageArgs);
    }

    @Override
    public String trackSpm() {
        return "a312c.7906974.0.0";
    }
}
