/*
 * Keeps the accumulated rows of a paged list and drives a Biz object that performs the requests.
 * loadMore and reload ask the Biz for the next page or a refresh only when no request is running.
 * The Biz answers through onSuccess or onError, which merge the extracted rows and report to the
 * PageListener. forceReload clears the list and refreshes at once, without checking or setting the
 * running state.
 */
package com.taobao.android.need.basic.listmvvm;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListVM<DO, Biz extends BaseListBiz> implements BaseListBiz.BizListener {

    private static final int STATUS_FINISHED = 0; // Biz未运行

    private static final int STATUS_WORKING = 1; // Biz已运行

    /**
     * STATUS_WORKING from a loadMore or reload request until onSuccess or onError, which blocks
     * overlapping requests from those two methods.
     */
    private int mStatus;

    public Fragment mHost;

    private boolean mIsEnd;

    /**
     * Decides in onSuccess between replacing the list and reporting OnPageReload, or appending and
     * reporting OnPageReceived.
     */
    private boolean mIsReload;

    protected ArrayList<DO> mDataList;

    protected PageListener mPageListener;

    protected Biz mBiz;

    public BaseListVM(Biz biz, Fragment host) {
        mHost = host;

        mIsEnd = false;
        mIsReload = false;
        mStatus = STATUS_FINISHED;

        mDataList = new ArrayList<DO>();

        mBiz = biz;
        mBiz.setListener(this);
    }

    public BaseListBiz getBiz() {
        return mBiz;
    }

    public ArrayList<DO> getDataList() {
        return mDataList;
    }

    public void setPageListener(PageListener paneListener) {
        mPageListener = paneListener;
    }

    public void loadMore() {
        if (mIsEnd || mStatus != STATUS_FINISHED) {
            return;
        }

        // 请求下一页数据
        mIsReload = false;
        mStatus = STATUS_WORKING;
        mBiz.sendRequest();
    }

    /**
     * Runs whatever mStatus holds and leaves it unchanged; the list is cleared before
     * OnPageForceReload, so the adapter redraws empty.
     */
    public void forceReload() {
        mIsEnd = false;
        mIsReload = true;

        mDataList.clear();
        if (mPageListener != null) {
            mPageListener.OnPageForceReload();
        }

        mBiz.refresh();
    }

    public void reload() {
        // 根据状态判断是否可重新请求
        if (mStatus != STATUS_FINISHED) {
            return;
        }

        mIsReload = true;
        mStatus = STATUS_WORKING;

        // 刷新请求
        mBiz.refresh();
    }

    public void destroy() {
        mDataList.clear();
        mBiz.release();
        mPageListener = null;
    }

    protected abstract List<DO> extract(final Biz mtopBiz);

    @Override
    public void onSuccess() {
        mStatus = STATUS_FINISHED;
        // Read before the null check, so a null response still updates the end flag.
        mIsEnd = mBiz.isLastPage();

        // A success callback with a null response is treated like an error.
        if (mBiz.isResponseNull()) {
            // 请求失败通知监听者
            if (mPageListener != null) {
                mPageListener.OnPageError();
            }
        } else {
            // 如果是刷新请求，则先清空完毕在添加新的数据
            if (mIsReload) {
                // On reload the old rows are dropped only now, so they stay visible until new data
                // arrives.
                mDataList.clear();
            }

            // 从Biz中提取数据并合并到list中
            final List<DO> ret = extract(mBiz);
            if (ret != null) {
                mDataList.addAll(ret);
            }

            if (mPageListener != null) {
                if (mIsReload) {
                    mPageListener.OnPageReload();
                } else {
                    // A null extraction counts as zero new rows.
                    mPageListener.OnPageReceived(ret != null ? ret.size() : 0);
                }

                // OnPageEnd follows the page callback, so the last page is shown before the bottom
                // drag is marked finished.
                if (mIsEnd) {
                    mPageListener.OnPageEnd();
                }
            }
        }
    }

    @Override
    public void onError() {
        mStatus = STATUS_FINISHED;

        // 请求失败通知监听者
        if (mPageListener != null) {
            mPageListener.OnPageError();
        }
    }

    public boolean isReload() {
        return mIsReload;
    }

    public interface PageListener {

        public void OnPageReceived(int size);

        public void OnPageEnd();

        public void OnPageError();

        public void OnPageForceReload();

        public void OnPageReload();
    }
}
