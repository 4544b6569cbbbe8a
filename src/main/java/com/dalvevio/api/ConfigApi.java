/*
 * Fetches the server's general settings with one asynchronous GET. On success the ConfigBean-typed
 * response goes to the caller's ApiCallBack, and on failure only its message does; a null callback
 * discards the result.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.ConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Api接口：服务器参数（通用设置）
 */
public class ConfigApi {

    /**
     * 获取通用设置参数
     */
    public static void config(final ApiCallBack callBack) {
        // The map is left empty, so the address is built from the Config constant with no
        // parameters; unlike the other APIs, this method takes no Context.
        Map<String, String> params = new HashMap<>();
        OkGo.<ConfigBean>get(DalvevioApi.requestUrl(ViiApiConst.Config, params))
                .execute(new ViiApiCallBack<ConfigBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ConfigBean> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ConfigBean> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
