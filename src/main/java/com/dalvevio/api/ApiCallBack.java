/*
 * Contract between the API wrappers and their callers: success receives the whole parsed response,
 * and failure receives only an error message.
 */
package com.dalvevio.api;

import com.dalvevio.api.http.ViiApiResponse;

public interface ApiCallBack<T> {

    void apiSuccess(ViiApiResponse<T> response);

    void apiFailed(String error);

}
