/*
 * Base fragment for pull-to-refresh, load-more lists driven by a list view model. onCreate obtains
 * the view model from onVMCreate and registers this fragment as its page listener. onCreateView
 * builds a TRecyclerView with a divider, an optional header, a scroll delegate, a bottom-only auto
 * load-more feature and a SwipeRefreshLayout. The first load is lazy: forceReload runs once the
 * activity exists, the page is visible and the adapter is empty. The view model then calls back
 * through the OnPage methods. These update the adapter, stop the refresh indicators, show an empty
 * or error footer, report success or failure alarms, and load more at once when fewer than 10
 * items are shown.
 */
package com.taobao.android.need.basic.listmvvm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseFragment;
import com.taobao.android.need.basic.helper.ReloadHelper;
import com.taobao.login4android.Login;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.taobao.uikit.feature.features.DragToRefreshFeature;
import com.taobao.uikit.feature.view.TRecyclerView;

public abstract class BaseListFragment<T extends BaseListVM> extends BaseFragment implements ReloadHelper,
        BaseListVM.PageListener {

    /**
     * Set in onActivityCreated; lazyLoadData requires it because setUserVisibleHint can arrive
     * before the views exist.
     */
    private boolean mInited = false;
    private TRecyclerView mRecyclerView;
    protected RecyclerView.Adapter mListAdapter;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private RecyclerView.OnScrollListener mInnerScrollListener;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private DividerItemDecoration mItemDecoration;
    DragToRefreshFeature mRefreshFeature;
    private View mErrorView;
    private TextView mErrorTitle;
    private View mErrorBtn;
    /**
     * Reason codes passed to showErrorView; EMPTY hides the retry button, and each code is also
     * sent as the alarm's error code string.
     */
    public static final int ERROR = -1;
    public static final int EMPTY = -2;
    /**
     * Last reason passed to showErrorView.
     */
    int mReason;
    ReloadListener mReloadListener;
    /**
     * Created in onCreate only when still null, so a view model assigned before onCreate is kept;
     * onVMDestroy destroys it and clears it.
     */
    public T mListVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments may be null when none were set; onVMCreate must cope with that and may return
        // null, in which case no page listener is registered.
        if (mListVM == null) {
            mListVM = onVMCreate(bundle);
        }
        if (mListVM != null) {
            mListVM.setPageListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutResId(), container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (TRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        mItemDecoration = new DividerItemDecoration(mRecyclerView.getContext());
        mRecyclerView.addItemDecoration(mItemDecoration);
        View headView = onCreateHeadView(inflater.getContext());
        if (headView != null) {
            mRecyclerView.addHeaderView(headView);
        }
        // ScrollDelegate滚动监听,双重代理 内部 + 外部
        mInnerScrollListener = new ScrollDelegate();
        // The inner delegate is registered once, and the external listener from
        // setOnScrollListener can be swapped later without touching the RecyclerView.
        mRecyclerView.setOnScrollListener(mInnerScrollListener);

        mRefreshFeature = new DragToRefreshFeature(getActivity(), 1);
        // Top drag stays off because pull-to-refresh belongs to the SwipeRefreshLayout; only the
        // bottom edge triggers loading.
        mRefreshFeature.enablePositiveDrag(false);
        mRefreshFeature.enableNegativeDrag(true);// 负向使用"加载更多"
        mRefreshFeature.setNegativeDragAuto(true);// 自动加载
        mRefreshFeature.setOnDragToRefreshListener(new BaseListDragListener(this));
        mRecyclerView.addFeature(mRefreshFeature);
        mRecyclerView.addFeature(new SmoothRecyclerScrollFeature());
        // getAdapter is called on every view creation, since onDestroyView drops the previous
        // adapter.
        mListAdapter = getAdapter();
        mRecyclerView.setAdapter(mListAdapter);

        // 下拉刷新使用原生的SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(new BaseListRefreshListener(this));
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInited = true;
        lazyLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadData();
    }

    /**
     * 懒加载
     */
    private void lazyLoadData() {
        // Loads only when all four conditions hold. For example, in a pager,
        // setUserVisibleHint(true) before onActivityCreated is skipped because mInited is false,
        // and onActivityCreated then performs the load. Once items exist, becoming visible again
        // does not reload.
        if (mInited && getUserVisibleHint()
                && mListAdapter != null && mListAdapter.getItemCount() == 0) {
            forceReload();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches listeners, features, decoration and adapter so the view hierarchy can be
        // released while the fragment and its view model live on. mErrorView is cleared, so the
        // next showErrorView inflates a fresh footer.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setOnItemClickListener(null);
            mRecyclerView.removeOnScrollListener(mInnerScrollListener);
            mInnerScrollListener = null;
            mOnScrollListener = null;
            mRecyclerView.removeAllViews();
            mRecyclerView.clearFeatures();
            mRecyclerView.setAdapter(null);
            if (mItemDecoration != null) {
                mRecyclerView.removeItemDecoration(mItemDecoration);
                mItemDecoration = null;
            }
        }
        if (mListAdapter != null) {
            mListAdapter = null;
        }
        if (mRefreshFeature != null) {
            mRefreshFeature.setOnDragToRefreshListener(null);
            mRefreshFeature = null;
        }
        if (mErrorView != null) {
            mErrorView.findViewById(R.id.error_button).setOnClickListener(null);
            mErrorView = null;
        }
        mSwipeRefreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The view model is destroyed before super.onDestroy, and mReloadListener is cleared so it
        // is not called after this point.
        onVMDestroy();
        mReloadListener = null;
        super.onDestroy();
    }

    @Override
    public final void OnPageForceReload() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnPageReload() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }

            if (mListAdapter.getItemCount() == 0) {
                showErrorView(EMPTY);
            } else {
                AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds");
            }
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        tooLittleLoadMore();
    }

    /**
     * 列表内条目太少时
     * 立即触发loadMore
     */
    private void tooLittleLoadMore() {
        // Needs onCreateView to have run, because mRecyclerView is not null-checked here. For
        // example, if the TRecyclerView counts 6 items, onLoadMore is requested at once so the
        // screen fills without a scroll.
        if (mRecyclerView.getItemCount() < 10) {
            onLoadMore();
        }
    }

    @Override
    public final void OnPageReceived(int count) {
        if (mListAdapter != null) {
            // The first new item's adapter index is the new total minus count, shifted by the
            // header count. For example, 25 items after receiving 10 with one header gives an
            // insertion starting at 16 for 10 items.
            mListAdapter.notifyItemRangeInserted(
                    mListAdapter.getItemCount() - count + mRecyclerView.getHeaderViewsCount(), count);
            if (mListAdapter.getItemCount() == 0) {
                showErrorView(EMPTY);
            } else {
                AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds");
            }
        }
        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        tooLittleLoadMore();
    }

    @Override
    public final void OnPageError() {
        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mListAdapter != null) {
            if (mListAdapter.getItemCount() == 0) {
                showErrorView(ERROR);
            } else {
                AppMonitor.Alarm.commitFail(selfPageName(), "feeds",
                        String.valueOf(ERROR), "error --- nick:" + Login.getNick());
            }
        }
    }

    @Override
    public final void OnPageEnd() {
        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
            mRefreshFeature.setNegativeRefreshFinish(true);
        }
    }

    @Override
    public final void forceReload() {
        if (mRefreshFeature != null) {
            mRefreshFeature.setNegativeRefreshFinish(false);
        }
        onForceReload();
        if (mSwipeRefreshLayout != null) {
            // 模拟下拉刷新, 自动下拉效果
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * The footer is inflated once and reused. EMPTY shows the empty hint without a button, and any
     * other reason shows the network error text with the retry button. Each call also commits a
     * failure alarm carrying the reason, including EMPTY.
     */
    private void showErrorView(int reason) {
        mReason = reason;
        if (mErrorView == null && getContext() != null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.stub_list_error, getRecyclerView(), false);
            mErrorBtn = mErrorView.findViewById(R.id.error_button);
            mErrorBtn.setOnClickListener(new BaseListRetryListener(this));
            mErrorBtn.setVisibility(View.VISIBLE);
            mErrorTitle = (TextView) mErrorView.findViewById(R.id.error_title);
        }
        if (mErrorView != null) {
            if (EMPTY == reason) {
                mErrorBtn.setVisibility(View.GONE);
                mErrorTitle.setText(emptyHintResId());
            } else {
                mErrorBtn.setVisibility(View.VISIBLE);
                mErrorTitle.setText(R.string.need_network_error);
            }
        }
        // Removing before adding keeps the footer from appearing twice when errors repeat.
        getRecyclerView().removeFooterView(mErrorView);
        getRecyclerView().addFooterView(0, mErrorView);

        AppMonitor.Alarm.commitFail(selfPageName(), "feeds",
                String.valueOf(reason), "error --- nick:" + Login.getNick());
    }

    private void hideErrorView() {
        // Called on every reload, whether or not the footer is currently shown.
        getRecyclerView().removeFooterView(mErrorView);
    }

    public final void setReloadListener(ReloadListener reloadListener) {
        mReloadListener = reloadListener;
    }

    protected abstract T onVMCreate(Bundle bundle);

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * 子类实现
     *
     * @return 返回head view
     */
    protected abstract View onCreateHeadView(Context context);

    /**
     * An overriding layout must still contain the swiperefreshlayout and recyclerview ids, because
     * onCreateView casts both.
     */
    protected int layoutResId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Text shown in the footer for EMPTY; subclasses override it for a list-specific hint.
     */
    protected int emptyHintResId() {
        return R.string.need_network_empty;
    }

    protected void onVMDestroy() {
        if (mListVM != null) {
            mListVM.destroy();
            mListVM = null;
        }
    }

    /**
     * Delegates to the view model; it is also called from tooLittleLoadMore after a reload or a
     * received page.
     */
    protected void onLoadMore() {
        if (mListVM != null) {
            mListVM.loadMore();
        }
    }

    /**
     * 触发底层下拉刷新
     */
    protected void onReload() {
        if (mListVM != null) {
            mListVM.reload();
        }
        if (mReloadListener != null) {
            mReloadListener.onReload();
        }
        hideErrorView();
    }

    /**
     * 触发底层下拉刷新
     */
    protected void onForceReload() {
        if (mListVM != null) {
            mListVM.forceReload();
        }
        hideErrorView();
    }

    public TRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public DividerItemDecoration getDividerItemDecoration() {
        return mItemDecoration;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public interface ReloadListener {

        void onReload();
    }

    /**
     * Forwards both scroll callbacks to mOnScrollListener and does nothing while it is null, so
     * the external listener may be set or cleared at any time.
     */
    class ScrollDelegate extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Read on every scroll event, so it may be set before or after the view is created;
     * onDestroyView clears it.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }
}
