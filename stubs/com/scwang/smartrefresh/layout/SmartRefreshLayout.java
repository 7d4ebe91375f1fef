/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout):
 * a layout that wraps its content view in an androidx SwipeRefreshLayout. Pulling down refreshes
 * and calls the OnRefreshListener; scrolling the content to its end calls the OnLoadMoreListener;
 * finishRefresh/finishLoadMore end those states. The R8 names the code calls are kept as aliases:
 * a(header) = setRefreshHeader, c(enabled) = setEnableLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library's layout, which drives its own header and footer through the pull, this one
 * gives the pull gesture and spinner to an androidx SwipeRefreshLayout wrapped around the first
 * child that is not a header, and only shows the header while refreshing, with ClassicsHeader's
 * refreshing or finished text. There is no footer and no pull-up gesture. Load more starts only
 * when a downward scroll leaves the content unable to scroll further down. It is skipped while
 * refreshing, while already loading, after no-more-data is set, or when load more is off.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final SwipeRefreshLayout mSwipe;
    private View mContent;
    private RefreshHeader mHeader;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableLoadMore = false;
    private boolean mEnableLoadMoreSet = false;
    private boolean mLoading = false;
    private boolean mNoMoreData = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipe = new ContentSwipeLayout(context);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A RefreshHeader child becomes the header; the first other child is the content and
        // moves into the swipe layout so the pull gesture works on it; any others stay on top.
        View content = null;
        RefreshHeader header = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header != null) {
            removeView(header.getView());
            setRefreshHeader(header);
        }
        if (content != null && mSwipe.getParent() == null) {
            removeView(content);
            setContent(content);
        }
    }

    private void setContent(View content) {
        mContent = content;
        mSwipe.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mSwipe, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    private void checkLoadMore() {
        if (mContent != null && !mContent.canScrollVertically(1)) {
            notifyLoadMore();
        }
    }

    private void notifyRefresh() {
        showHeader(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void notifyLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mLoading || mSwipe.isRefreshing()) {
            return;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void showHeader(boolean refreshing) {
        if (mHeader == null) {
            return;
        }
        if (mHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) mHeader).onRefreshing(refreshing);
        }
        mHeader.getView().setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        View view = header.getView();
        view.setVisibility(mSwipe.isRefreshing() ? View.VISIBLE : View.GONE);
        super.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    /** R8 name of {@link #setRefreshHeader(RefreshHeader)}. */
    public SmartRefreshLayout a(RefreshHeader header) {
        return setRefreshHeader(header);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mSwipe.setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMoreSet = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** R8 name of {@link #setEnableLoadMore(boolean)}. */
    public SmartRefreshLayout c(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mEnableLoadMoreSet) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mSwipe.setRefreshing(false);
        showHeader(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mSwipe.isRefreshing() || !mSwipe.isEnabled()) {
            return false;
        }
        mSwipe.setRefreshing(true);
        notifyRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mSwipe.isRefreshing();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    /** Swipe layout that also reports when nested scrolling reaches the end of the content. */
    private class ContentSwipeLayout extends SwipeRefreshLayout {

        ContentSwipeLayout(Context context) {
            super(context);
        }

        @Override
        public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            if (dyConsumed > 0 || dyUnconsumed > 0) {
                checkLoadMore();
            }
        }
    }
}
