package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialRefreshLayout, which no reachable registry serves: a FrameLayout that keeps
 * whether swipe-to-refresh and load-more are on; e() ends refreshing, f() ends loading more.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private boolean swipe;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void e() {
        refreshing = false;
    }

    public void f() {
        loadingMore = false;
    }
}
