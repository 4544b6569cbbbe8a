/*
 * Reports the result of a login for a numbered platform: completed with info, failed, or
 * cancelled.
 */
package com.dalvevio.umeng.login;

public interface AuthCallback<T extends BaseInfo> {
    void onComplete(int platform, T info);

    void onError(int platform, Throwable throwable);

    void onCancel(int platform);
}
