/*
 * Fetches one page of an hourly ranking. It builds a parameter map, turns it into a URL with
 * DalvevioApi.requestUrl and a ViiApiConst constant, and passes the HourRankBean response, or only
 * its error message, to the caller's ApiCallBack.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.HourRankBean;

import java.util.HashMap;
import java.util.Map;

public class RankApi {

    /**
     * Page size is fixed at 20. anchorId is stored unchanged, so a null stays null, while page
     * becomes text, e.g. 4 gives "4".
     */
    public static void getHourRank(String anchorId, int page, final ApiCallBack callBack){
        Map<String, String> headers = new HashMap<>();
        headers.put("anchorId", anchorId);// 主播ID
        headers.put("page", page + "");// 页码
        headers.put("pageSize", "20");// 页容量

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Rank_getHourRank, headers))
                .execute(new ViiApiCallBack<HourRankBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<HourRankBean> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<HourRankBean> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
