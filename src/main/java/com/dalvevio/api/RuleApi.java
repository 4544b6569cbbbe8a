/*
 * Fetches the current user's rule-violation records one page at a time. getRuleBreaks builds page
 * and pageSize into the Rule_breaks URL, sends an asynchronous GET through OkGo, and relays either
 * the ViolationModel response or the failure message to the callback when one is given.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.ViolationModel;

import java.util.HashMap;
import java.util.Map;

public class RuleApi {

    /**
     * 获取当前用户的违规记录
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getRuleBreaks(Context context , int page , int pageSize, final ApiCallBack callBack){
        Map<String , String > params = new HashMap<>();
        params.put("page" , "" + page);
        params.put("pageSize" , "" + pageSize);
        String url = DalvevioApi.requestUrl(ViiApiConst.Rule_breaks , params);
        OkGo.get(url).execute(new ViiApiCallBack<ViolationModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<ViolationModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            // On failure the caller receives only response.message. A null callback makes both
            // outcomes silent, although the request is still sent.
            @Override
            public void onErrorResponse(ViiApiResponse<ViolationModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }
}
