/*
 * Static wrappers for the zone-application endpoints: accepting an application, listing
 * applications, and submitting an anchor application. Each method builds a string map, turns it
 * into a URL with DalvevioApi.requestUrl, sends it with OkGo, and relays the outcome to an
 * optional ApiCallBack. Success passes the whole ViiApiResponse and failure passes only its
 * message. A null callBack still sends the request, and the reply is dropped.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.bean.ZoneAnchorModel;

import java.util.HashMap;
import java.util.Map;

public class ApplyApi {


    /**
     * 审核
     */
    public static void applyAccept(final Context context, String applyId, String result, final ApiCallBack callBack) {
        // applyId and result are sent unchanged; no value is checked before the request.
        Map<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        params.put("result", result);
        // A GET whose reply is parsed as ZoneAnchorModel.
        OkGo.<ViiApiResponse<ZoneAnchorModel>>get(DalvevioApi.requestUrl(ViiApiConst.Apply_accept, params))//
                .execute(new ViiApiCallBack<ZoneAnchorModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * 申请的列表
     *
     * @param context
     * @param currentPage
     * @param pageSize
     * @param fzoneId
     */
    public static void applyList(final Context context, int currentPage, int pageSize, String fzoneId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Page and size are sent as decimal text, for example page 1 with size 10 becomes "1" and
        // "10".
        params.put("page", currentPage + "");
        params.put("pageSize", pageSize + "");
        // fzoneId goes in as it is, so a null stays null, whereas anchor_pageByFzone turns it into
        // the text "null".
        params.put("zoneId", fzoneId);
        // The reply is parsed as UnionApplyModel.
        OkGo.<ViiApiResponse<UnionApplyModel>>get(DalvevioApi.requestUrl(ViiApiConst.Apply_list, params))//
                .execute(new ViiApiCallBack<UnionApplyModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<UnionApplyModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<UnionApplyModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }

                });
    }

    /**
     * 申请主播
     */
    public static void anchorApply(final Context context, String fzoneId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The zone ID is the only value, and it travels through requestUrl even though this
        // request is a POST.
        params.put("zoneId", fzoneId);
        // The reply is parsed as ZoneAnchorModel, the same type used by applyAccept.
        OkGo.<ViiApiResponse<ZoneAnchorModel>>post(DalvevioApi.requestUrl(ViiApiConst.Apply_submit, params))//
                .execute(new ViiApiCallBack<ZoneAnchorModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


}
