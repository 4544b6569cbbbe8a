package com.dalvevio.umeng;

/**
 * Outcome of DalvevioUmeng.share, told with the platform it was shared to.
 */
public interface ShareCallback {
    void onResult(ShareType shareType);

    void onError(ShareType shareType, Throwable throwable);

    void onCancel(ShareType shareType);
}
