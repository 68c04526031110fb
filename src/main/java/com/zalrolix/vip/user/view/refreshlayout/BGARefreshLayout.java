/*
 * Runs a small state machine. A downward drag with the content at its top moves the header between
 * pull-down and release-to-refresh; release either refreshes or snaps back, and endRefreshing
 * returns to idle. Load-more is a separate flag that is raised at the content's bottom and cleared
 * by endLoadingMore. Nothing pulls or refreshes until setRefreshViewHolder is called.
 */
package com.zalrolix.vip.user.view.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多布局：竖直排放刷新头部、内容视图（布局中唯一的子视图）和加载更多尾部。
 * 内容在顶部时下拉并松手刷新，到底后上拉加载更多，结果交给 BGARefreshLayoutDelegate。
 */
public class BGARefreshLayout extends LinearLayout {
    /**
     * These values also index the holder's state texts, so their order and the range 0 to 3 must
     * stay in step with that array.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_PULL_DOWN = 1;
    static final int STATE_RELEASE_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    private final int touchSlop;
    private View contentView;
    private RefreshViewHolder viewHolder;
    private BGARefreshLayoutDelegate delegate;
    private boolean showLoadingMoreView = true;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private int state = STATE_IDLE;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before any header is added, so child 0 is the inflated content. Height 0 with
        // weight 1 lets it fill whatever the header and footer leave.
        contentView = getChildAt(0);
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Direction 1 means downward; when scrolling settles with nothing more below,
                    // a load is attempted.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setRefreshViewHolder(RefreshViewHolder refreshViewHolder) {
        viewHolder = refreshViewHolder;
        // The header is inserted above the content at full height, then hidden by a negative top
        // margin. The footer reuses the header height and starts gone.
        addView(viewHolder.headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, viewHolder.headerHeight));
        moveHeader(0);
        if (viewHolder.footerView != null) {
            viewHolder.footerView.setVisibility(GONE);
            addView(viewHolder.footerView, new LayoutParams(LayoutParams.MATCH_PARENT, viewHolder.headerHeight));
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        showLoadingMoreView = isShowLoadingMoreView;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void beginRefreshing() {
        if (viewHolder == null || state == STATE_REFRESHING) {
            return;
        }
        changeState(STATE_REFRESHING);
        moveHeader(viewHolder.headerHeight);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (viewHolder == null || state == STATE_IDLE) {
            return;
        }
        changeState(STATE_IDLE);
        moveHeader(0);
    }

    public void endLoadingMore() {
        // Call this when a load finishes; until then, loadingMore blocks any further load request.
        loadingMore = false;
        if (viewHolder != null && viewHolder.footerView != null) {
            viewHolder.footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !(contentView instanceof RecyclerView)
                && downY - ev.getY() > touchSlop && !contentView.canScrollVertically(1)) {
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes over the gesture only on a downward move past touchSlop while the content cannot
        // scroll up, so normal scrolling stays with the child.
        return canPull() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance moves the header. With a 180 px header, a 200 px drag
                // shows 100 px (pull-down), and a 400 px drag shows 200 px (release to refresh).
                int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
                moveHeader(pulled);
                changeState(pulled >= viewHolder.headerHeight ? STATE_RELEASE_REFRESH : STATE_PULL_DOWN);
                viewHolder.handlePull(pulled / (float) viewHolder.headerHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    endRefreshing();
                }
                break;
        }
        return true;
    }

    private boolean canPull() {
        return viewHolder != null && state != STATE_REFRESHING;
    }

    private void beginLoadingMore() {
        // Loading starts only when the layout is idle, load-more is enabled on both the layout and
        // the holder, and no load is already running. The holder's flag also guarantees the footer
        // exists.
        if (loadingMore || !loadMoreEnable || state != STATE_IDLE || delegate == null || viewHolder == null
                || !viewHolder.loadingMoreEnabled) {
            return;
        }
        // A false return means there is nothing to load, so the flag stays clear and the footer
        // stays hidden.
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            if (showLoadingMoreView) {
                viewHolder.footerView.setVisibility(VISIBLE);
            }
        }
    }

    private void changeState(int newState) {
        state = newState;
        viewHolder.changeState(newState);
    }

    /**
     * 头部露出 visibleHeight 像素（0 为完全隐藏）
     */
    private void moveHeader(int visibleHeight) {
        LayoutParams params = (LayoutParams) viewHolder.headerView.getLayoutParams();
        // For example, a 180 px header shown 60 px gets a top margin of -120; values above the
        // header height push it further down.
        params.topMargin = visibleHeight - viewHolder.headerHeight;
        viewHolder.headerView.setLayoutParams(params);
    }

    public interface BGARefreshLayoutDelegate {

        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
