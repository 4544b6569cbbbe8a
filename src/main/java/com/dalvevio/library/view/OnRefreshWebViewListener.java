package com.dalvevio.library.view;

/**
 * Told when the user pulls a CommonWebView down to reload it.
 */
public interface OnRefreshWebViewListener {
    void onRefresh();
}
