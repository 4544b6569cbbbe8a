// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the calls the screens make on a pull-to-refresh container.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshState getState();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
}
