/*
 * Asks the server for version information with a GET to VERSION_CHECK, passing no parameters, and
 * forwards the parsed VersionModel response or the error message to the optional callback.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.VersionModel;

public class VersionApi {

    public static void versionCheck(Context context, final ApiCallBack callBack) {
        OkGo.<VersionModel>get(DalvevioApi.requestUrl(ViiApiConst.VERSION_CHECK, null)).execute(new ViiApiCallBack<VersionModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<VersionModel> rsp) {
                // With a null callBack the request still runs, but its result is ignored.
                if (null != callBack) {
                    callBack.apiSuccess(rsp);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<VersionModel> rsp) {
                if (null != callBack) {
                    callBack.apiFailed(rsp.message);
                }
            }
        });
    }

}
