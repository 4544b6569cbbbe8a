/*
 * Fetches recommendation lists from the server: zone listings filtered by keyword, and interest,
 * related-room, nearby, "more" and room-switch lists of live rooms. Each public method stands
 * alone, with no shared state and no required call order. A call fills a string map, passes it
 * with an endpoint constant from ViiApiConst to DalvevioApi.requestUrl, and executes the resulting
 * request asynchronously through OkGo. An anonymous ViiApiCallBack typed with the expected bean
 * (FzoneResultModel for zones, PageRoomModel for every room list) receives the outcome and
 * forwards it to the caller: the whole ViiApiResponse on success, only its message string on
 * failure.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for the recommendation endpoints. Each call builds a query map, turns it into a
 * URL with DalvevioApi.requestUrl and sends an OkGo GET. The result is passed on to the given
 * ApiCallBack. If the callback is null, the request is still sent and the result is dropped.
 */
public class RecommendApi {

    /**
     * 分区列表接口
     * @param context
     * @param keyword
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getZone(Context context , String keyword , int page, int pageSize, final ApiCallBack callBack) {
        // Query values must be strings, so ints are turned into text by concatenation with "",
        // e.g. page 3 becomes "3".
        Map<String, String> params = new HashMap<>();
        // The keyword is optional: when StringUtil.isEmpty reports it empty, the key is left out
        // of the map instead of being sent blank, while page and pageSize are always present. For
        // getZone(ctx, "game", 2, 20, cb) the map holds keyword=game, page=2 and pageSize=20.
        if (!StringUtil.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        // All parameters travel in the URL rather than in a request body; how they are encoded and
        // which base address is used is up to DalvevioApi.requestUrl.
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_fzone, params);
        // The type argument FzoneResultModel tells ViiApiCallBack which bean the response data
        // holds. The request runs asynchronously, so getZone returns before either handler fires.
        OkGo.get(url).execute(new ViiApiCallBack<FzoneResultModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<FzoneResultModel> response) {
                // apiSuccess receives the full ViiApiResponse, so the caller reads the model and
                // any status fields from it itself.
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<FzoneResultModel> response) {
                // Only response.message goes to apiFailed; the rest of the failed response is
                // discarded here.
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取感兴趣的直播列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getListInterest(Context context, int page, int pageSize, final ApiCallBack callBack) {
        // Only paging is sent: no user, keyword or room parameter is passed for the interest list.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listInterest, params);
        // Every room list below is typed PageRoomModel; the methods differ only in their endpoint
        // constant and parameters.
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }

            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 获取与指定直播间相关的推荐直播列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param roomId
     * @param callBack
     */
    public static void getListLike(Context context, int page, int pageSize, String roomId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        // roomId is put as given, without the + "" conversion used in RoomApi, so a null roomId
        // reaches requestUrl as a null map value rather than as the text "null".
        params.put("roomId", roomId);
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listLike, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }

            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 获取附近的直播列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getNearBy(Context context, int page, int pageSize, final ApiCallBack callBack) {
        // No location parameter is added here; getNearBy sends only page and pageSize.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listNearby, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }

            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 获取更多推荐直播列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getListMore(Context context, int page, int pageSize, final ApiCallBack callBack) {
        // Sends the same paging pair as getListInterest, but against the Recommend_listMore
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listMore, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }

            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 获取房间切换时的关联直播列表
     *
     * @param context
     * @param anchorId
     * @param source
     * @param callBack
     */
    public static void getListRoomChange(Context context, String anchorId, String source, final ApiCallBack callBack) {
        // Unlike the other lists, this one takes no paging. anchorId and source are its only
        // parameters, and both are put as given.
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        params.put("source", source);
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listRoomChange, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }

            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }
}
