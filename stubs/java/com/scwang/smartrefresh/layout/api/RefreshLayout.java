// Stand-in for SmartRefreshLayout's RefreshLayout: what a refresh or load-more listener may call
// on the layout that triggered it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMore(int delayed);
}
