// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

/**
 * Only finishRefresh is declared; SmartRefreshLayout's RefreshLayout declares many more.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
