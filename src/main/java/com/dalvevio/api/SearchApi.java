/*
 * Runs searches: live rooms and users by keyword with paging, keyword suggestions without paging,
 * and a paged hot-rank list. Each static method builds a parameter map, gets its URL from
 * DalvevioApi.requestUrl with a Search_ endpoint constant, and sends an asynchronous GET through
 * OkGo. The anonymous ViiApiCallBack is typed with the result bean (SearchResultLiveModel,
 * SearchReflectModel, SearchUserResultModel or PageRoomModel). It forwards the whole response on
 * success, or only its message on failure, to the caller's callback when that is not null.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.SearchReflectModel;
import com.dalvevio.bean.SearchResultLiveModel;
import com.dalvevio.bean.SearchUserResultModel;

import java.util.HashMap;
import java.util.Map;

public class SearchApi {

    /**
     * This and getHotRank type their callbacks with their result models. The others take a raw
     * ApiCallBack.
     */
    public static void searchLive(Context context, String keyWord, int page, int pageSize, final ApiCallBack<SearchResultLiveModel> callBack){
        Map<String, String> params = new HashMap<>();
        // The key is spelled keyWord, with a capital W, unlike the keyword key in
        // RecommendApi.getZone. The value is put as given with no emptiness check, so an empty
        // search is still sent.
        params.put("keyWord", keyWord);
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");
        String url = DalvevioApi.requestUrl(ViiApiConst.Search_live, params);
        OkGo.get(url).execute(new ViiApiCallBack<SearchResultLiveModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<SearchResultLiveModel> response) {
                // On success the callback is read into a raw ApiCallBack local before the null
                // test, while the error handler uses the captured parameter directly. Both skip
                // the call when the callback is null.
                ApiCallBack back = callBack;
                if (back != null) {
                    back.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<SearchResultLiveModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * Sends only the keyword, with no paging, to the Search_keyword endpoint and types the result
     * as SearchReflectModel.
     */
    public static void searchReflected(Context context, String keyWord, final ApiCallBack callBack){
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);
        String url = DalvevioApi.requestUrl(ViiApiConst.Search_keyword, params);
        OkGo.get(url).execute(new ViiApiCallBack<SearchReflectModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<SearchReflectModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<SearchReflectModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    public static void searchUser(Context context, String keyWord, int page, int pageSize, final ApiCallBack callBack){
        Map<String, String> params = new HashMap<>();
        // Uses the same keyWord, page and pageSize trio as searchLive; only the endpoint and the
        // result bean, SearchUserResultModel, differ.
        params.put("keyWord", keyWord);
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");
        String url = DalvevioApi.requestUrl(ViiApiConst.Search_user, params);
        OkGo.get(url).execute(new ViiApiCallBack<SearchUserResultModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<SearchUserResultModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<SearchUserResultModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * Takes no keyword: page and pageSize are the only inputs. Like searchLive's, its callback is
     * typed with the result model, here PageRoomModel.
     */
    public static void getHotRank(Context context, int page, int pageSize, final ApiCallBack<PageRoomModel> callBack){
        Map<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");
        String url = DalvevioApi.requestUrl(ViiApiConst.Search_searchHotRank, params);
        // The hot rank is a page of rooms, hottest first.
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
