// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Frame around one content view (usually a RecyclerView). Pulling down at the top of the content
 * starts a refresh, pulling up at its bottom (or scrolling a RecyclerView to its end) starts a
 * load-more; autoRefresh and autoLoadMore start them from code. The listener is called on the
 * main thread right after, and the state stays busy until finishRefresh / finishLoadMore. Only
 * one of the two runs at a time. There is no pull animation; a footer set with setRefreshFooter
 * is shown at the bottom while loading.
 * <p>
 * Refresh is on by default. Load-more is off until setEnableLoadMore(true), or until a load-more
 * listener is set while setEnableLoadMore was never called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private int state = STATE_NONE;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableScrollContentWhenLoaded = true;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View footerView;

    /** 1 while a pull-down is being dragged, -1 for a pull-up, 0 otherwise. */
    private int dragDirection;
    private float downY;

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView) {
                return child;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer.getView();
        footerView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * false: a pull-up does not load more while the content is too short to scroll.
     */
    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * Kept for the caller; this stand-in has no over-scroll animation.
     */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Kept for the caller; this stand-in does not scroll the content after loading.
     */
    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        this.enableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled down. Returns false (and does nothing) when
     * refresh is disabled or a refresh or load-more is already running.
     */
    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        state = STATE_REFRESHING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        return true;
    }

    /**
     * Starts a load-more as if the user had pulled up at the end. Returns false (and does
     * nothing) when load-more is disabled or a refresh or load-more is already running.
     */
    @Override
    public boolean autoLoadMore() {
        if (state != STATE_NONE || !enableLoadMore) {
            return false;
        }
        state = STATE_LOADING;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_LOADING) {
                    return;
                }
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    finishLoadMore();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Ends a running refresh; success only matters for the header text, which this stand-in
     * does not draw.
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NONE && dragDirection == 0) {
                    float dy = ev.getY() - downY;
                    View content = getContentView();
                    boolean canScrollUp = content != null && content.canScrollVertically(-1);
                    boolean canScrollDown = content != null && content.canScrollVertically(1);
                    if (dy > touchSlop && enableRefresh && !canScrollUp) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !canScrollDown
                            && (enableLoadMoreWhenContentNotFull || canScrollUp)) {
                        dragDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        return dragDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    onInterceptTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (dragDirection > 0 && dy >= threshold) {
                    autoRefresh();
                } else if (dragDirection < 0 && -dy >= threshold) {
                    autoLoadMore();
                }
                dragDirection = 0;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
