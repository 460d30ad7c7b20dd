/*
 * Hosts a paged vertical list whose view model, adapter and optional header come from a subclass.
 * A drag-to-refresh feature asks the view model for the next page when the user drags past the
 * bottom. The view model reports back through the PageListener callbacks, which notify the
 * adapter, close the drag indicator and show or hide an error or empty footer. The first forced
 * reload waits until the activity is created, the fragment is visible and the adapter is empty.
 * When the list view reports fewer than 10 items after a page, another page is requested at once.
 */
package com.taobao.android.need.basic.listmvvm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.PageNameHelper;
import com.taobao.android.need.basic.helper.ReloadHelper;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.login4android.Login;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.taobao.uikit.feature.features.DragToRefreshFeature;
import com.taobao.uikit.feature.view.TRecyclerView;

public abstract class BaseListNoSwipeFragment<T extends BaseListVM> extends Fragment implements PageNameHelper, ReloadHelper, SpmHelper,
    BaseListVM.PageListener {
    /**
     * Set in onActivityCreated, so that setUserVisibleHint calls arriving before the views exist
     * start no load.
     */
    private boolean mInited = false;
    public T mListVM;

    protected RecyclerView.Adapter mListAdapter;

    private TRecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mInnerScrollListener;

    private RecyclerView.OnScrollListener mOnScrollListener;

    private DragToRefreshFeature mRefreshFeature;

    private View mErrorView;
    private View mErrorBtn;
    private TextView mErrorTitle;
    /**
     * Last reason passed to showErrorView, EMPTY or ERROR; the retry listener reads it to decide
     * whether to call mReloadListener.
     */
    int mReason;
    public static final int EMPTY = -2;
    public static final int ERROR = -1;

    /**
     * Called by the retry button only when the shown error is ERROR; cleared in onDestroy.
     */
    ReloadListener mReloadListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 业务数据初始化
        Bundle arguments = getArguments();
        // Reuses a view model already present in the public field, so onVMCreate runs only when
        // none exists.
        if (mListVM == null) {
            mListVM = onVMCreate(arguments);
        }
        if (mListVM != null) {
            mListVM.setPageListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_list_no_swipe, container, false);
        mRecyclerView = (TRecyclerView)root.findViewById(R.id.recyclerview);

        mRecyclerView.setHasFixedSize(true);
        // With no item animator, rows inserted by OnPageReceived appear without animation.
        mRecyclerView.setItemAnimator(null);

        LinearLayoutManager layoutMgr = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);

        mItemDecoration = new DividerItemDecoration(mRecyclerView.getContext());
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setLayoutManager(layoutMgr);

        View head = onCreateHeadView();

        if (head != null) {
            mRecyclerView.addHeaderView(head);
        }

        // The forwarder stays registered for the view's lifetime, and setOnScrollListener only
        // swaps its target, so changing the listener never touches the RecyclerView.
        mInnerScrollListener = new ScrollListenerForwarder();
        mRecyclerView.setOnScrollListener(mInnerScrollListener);

        mRefreshFeature = new DragToRefreshFeature(getActivity(), 1);
        // Only bottom drags are enabled, and each one reaches onLoadMore through
        // BaseListNoSwipeDragListener.
        mRefreshFeature.enablePositiveDrag(false);
        mRefreshFeature.enableNegativeDrag(true);
        mRefreshFeature.setNegativeDragAuto(true);
        mRefreshFeature.setOnDragToRefreshListener(new BaseListNoSwipeDragListener(this));
        mRecyclerView.addFeature(mRefreshFeature);
        mRecyclerView.addFeature(new SmoothRecyclerScrollFeature());

        // The adapter must exist before onActivityCreated, because lazyLoadData checks its item
        // count.
        mListAdapter = getAdapter();
        mRecyclerView.setAdapter(mListAdapter);
        return root;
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
     * Runs from both onActivityCreated and setUserVisibleHint, so whichever comes last triggers
     * it; the zero-items test keeps a revisited page from reloading data already shown.
     */
    private void lazyLoadData() {
        if (mInited && getUserVisibleHint() && mListAdapter != null && mListAdapter.getItemCount() == 0) {
            forceReload();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches listeners, features, the adapter and the decoration from the view; the view
        // model is kept until onDestroy, so a recreated view reuses it.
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

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the view model, which clears its list, releases its Biz and drops its page
        // listener.
        onVMDestroy();

        mReloadListener = null;

        super.onDestroy();
    }

    /**
     * Called by the view model right after it clears its data list, so the adapter redraws empty
     * before new data arrives.
     */
    @Override
    public final void OnPageForceReload() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a reload replaced the data: an empty result shows the EMPTY footer, and
     * otherwise a success is reported to AppMonitor.
     */
    @Override
    public void OnPageReload() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
            if (mListAdapter.getItemCount() == 0) {
                showErrorView(EMPTY);
            } else {
                AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds");
            }
        }
        tooLittleLoadMore();
    }

    @Override
    public final void OnPageReceived(int size) {
        if (mListAdapter != null) {
            // New items sit at the end of the data, shifted by the header count: with 25 items
            // after a 10-item page and one header, 25 - 10 + 1 = 16, so view rows 16 to 25 are
            // inserted.
            mListAdapter.notifyItemRangeInserted(mListAdapter.getItemCount() - size + mRecyclerView.getHeaderViewsCount(), size);
            // This holds only when both the new page and the existing list are empty.
            if (mListAdapter.getItemCount() == 0) {
                showErrorView(EMPTY);
            } else {
                hideErrorView();
                AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds");
            }
        }

        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
        }

        tooLittleLoadMore();
    }

    /**
     * Tops up a short list so that a small first page still gets followed by more; loadMore
     * returns early while a request runs or after the last page.
     */
    private void tooLittleLoadMore() {
        if (mRecyclerView.getItemCount() < 10) {
            onLoadMore();
        }
    }

    public String getSubPageName() {
        return "feeds";
    }

    /**
     * With nothing shown, the ERROR footer appears; with items already shown, the error is only
     * reported and the existing rows stay visible.
     */
    @Override
    public final void OnPageError() {
        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
        }

        if (mListAdapter != null) {
            if (mListAdapter.getItemCount() == 0) {
                showErrorView(ERROR);
            } else {
                AppMonitor.Alarm.commitFail(selfPageName(), getSubPageName(), String.valueOf(-1), "error --- nick:"+ Login.getNick());
            }
        }
    }

    @Override
    public final void OnPageEnd() {
        if (mRefreshFeature != null) {
            mRefreshFeature.onDragRefreshComplete();
            // Flags the bottom drag as finished after the last page; forceReload and onReload
            // reset the flag before loading again.
            mRefreshFeature.setNegativeRefreshFinish(true);
        }
    }

    /**
     * Called by lazy loading and by the retry button; it clears the end flag first, then
     * onForceReload, which subclasses may override, empties and refreshes the view model.
     */
    @Override
    public final void forceReload() {
        if (mRefreshFeature != null) {
            mRefreshFeature.setNegativeRefreshFinish(false);
        }

        onForceReload();
    }


    /**
     * 显示一个错误提示的view
     *
     * @param reason
     *            -2:空列表 -1:错误
     */
    protected void showErrorView(int reason) {
        mReason = reason;
        // The footer is inflated on the first call and reused; later calls only change its text
        // and button visibility.
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.stub_list_error,
                    getRecyclerView(), false);
            mErrorBtn = mErrorView.findViewById(R.id.error_button);
            mErrorBtn.setOnClickListener(new BaseListNoSwipeRetryListener(this));
            mErrorBtn.setVisibility(View.VISIBLE);
            mErrorTitle = (TextView)mErrorView.findViewById(R.id.error_title);
        }

        if (mErrorView != null) {
            // EMPTY hides the retry button and shows the subclass's empty hint; any other reason
            // shows the button and the network error text.
            if (EMPTY == reason) {
                mErrorBtn.setVisibility(View.GONE);
                mErrorTitle.setText(emptyHintResId());
            } else {
                mErrorBtn.setVisibility(View.VISIBLE);
                mErrorTitle.setText(R.string.need_network_error);
            }
        }

        // Removing before adding keeps a single copy of the footer when showErrorView runs
        // repeatedly.
        getRecyclerView().removeFooterView(mErrorView);
        getRecyclerView().addFooterView(0, mErrorView);

        // Every call, EMPTY included, is reported to AppMonitor as a failure, with the reason as
        // its code.
        AppMonitor.Alarm.commitFail(selfPageName(), getSubPageName(), String.valueOf(reason), "error --- nick:"+ Login.getNick());
    }

    private void hideErrorView() {
        getRecyclerView().removeFooterView(mErrorView);
    }


    public final void setReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }


    /**
     * Subclasses override this to supply the text shown for an empty list.
     */
    protected int emptyHintResId() {
        return R.string.need_network_empty;
    }

    // ListVM的工厂方法
    protected abstract T onVMCreate(Bundle argument);

    protected void onVMDestroy() {
        if (mListVM != null) {
            mListVM.destroy();
            mListVM = null;
        }
    }

    // 创建HeadView
    protected abstract View onCreateHeadView();

    // ListAdapter的工厂方法
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * Called by the drag listener and tooLittleLoadMore; the view model ignores it while a request
     * is running or after the last page.
     */
    protected void onLoadMore() {
        if (mListVM != null) {
            mListVM.loadMore();
        }
    }

    /**
     * Unlike onForceReload, the current rows stay until the response arrives, and the view model
     * skips the call while another request runs.
     */
    protected void onReload() {
        if (mRefreshFeature != null) {
            mRefreshFeature.setNegativeRefreshFinish(false);
        }

        if (mListVM != null) {
            mListVM.reload();
        }

        hideErrorView();
    }

    /**
     * The view model clears its list and fires OnPageForceReload before refreshing, so the adapter
     * shows an empty list while the footer is hidden.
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

    private DividerItemDecoration mItemDecoration;

    public DividerItemDecoration getDividerItemDecoration() {
        return mItemDecoration;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Relays scroll events to the listener last passed to setOnScrollListener, and does nothing
     * while that listener is null.
     */
    class ScrollListenerForwarder extends RecyclerView.OnScrollListener {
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
     * 错误页点击重试时回调的监听器
     */
    public interface ReloadListener {
        void onReload();
    }
}
