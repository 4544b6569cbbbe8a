/*
 * Reads the user's viewing history a page at a time and clears it, each through an asynchronous
 * OkGo request whose URL comes from DalvevioApi.requestUrl. Both methods forward the full response
 * on success and only its message on failure to an optional ApiCallBack, and they share no state.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.RecentPlayHistoryModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Api接口：历史记录
 */
public class HistoryApi {

    /**
     * 历史记录
     */
    public static void getViewList(Context context, int page, int pageSize, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // page and pageSize are sent as decimal text, so page 1 with pageSize 20 becomes "1" and
        // "20"; the reply is typed as RecentPlayHistoryModel.
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        OkGo.<RecentPlayHistoryModel>get(DalvevioApi.requestUrl(ViiApiConst.History_getViewList, params))
                .execute(new ViiApiCallBack<RecentPlayHistoryModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<RecentPlayHistoryModel> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<RecentPlayHistoryModel> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * 清空历史记录
     */
    public static void clearHistory(Context context, final ApiCallBack callBack) {
        // No parameters are sent: the POST is built from the History_clear constant and an empty
        // map, and the reply is typed as LoginModel.
        Map<String, String> params = new HashMap<>();
        OkGo.<LoginModel>post(DalvevioApi.requestUrl(ViiApiConst.History_clear, params))
                .execute(new ViiApiCallBack<LoginModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
