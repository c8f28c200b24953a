package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialRefreshLayout, which no reachable registry serves: a plain FrameLayout with
 * no pull-to-refresh, so turning swipe and load-more off, and ending refreshing (e()) or loading
 * more (f()), have nothing to do.
 */
public class MaterialRefreshLayout extends FrameLayout {

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipe(boolean swipe) {
    }

    public void setLoadMore(boolean loadMore) {
    }

    public void e() {
    }

    public void f() {
    }
}
