/*
 * Callback for an operation's outcome: success, or an error code and message.
 */
package com.dalvevio.tencent;

public interface StandardCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
