/*
 * Loads room data: paged recommended and followed live lists, and per-room configuration, basic
 * info, live info, multi-room info and live summary. Each static method is independent. It builds
 * a parameter map, turns it into a URL with DalvevioApi.requestUrl and sends it asynchronously
 * through OkGo: GET for the two lists and Room_init, POST for the other four. An anonymous
 * ViiApiCallBack typed with the expected bean relays the full response to the caller's ApiCallBack
 * on success and only response.message on failure. Both are skipped when the callback is null.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.LiveModel;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomBasicInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.library.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for room and live-list endpoints. The list calls use GET; the room detail calls
 * use POST. Every call builds its parameters into the URL through DalvevioApi.requestUrl.
 */
public class RoomApi {

    /**
     * 获取推荐直播列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param okCallback
     */
    public static void getRecommendListIndex(Context context, int page, int pageSize, final ApiCallBack okCallback) {
        // The int is placed first here (page + ""), which gives the same text as "" + page; e.g. 1
        // becomes "1".
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_listIndex, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                // Every successful response is written out through Log.e with its toString before
                // the callback runs, so this list logs at error level on each load.
                Log.e("API=====>" , response.toString());
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取关注直播列表
     *
     * @param page
     * @param pageSize
     * @param okCallback
     */
    public static void getFollowIndex(Context context, int page, int pageSize, final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // Sends the same paging pair as the recommended list; only the endpoint constant differs.
        String url = DalvevioApi.requestUrl(ViiApiConst.Recommend_followIndex, params);
        OkGo.get(url).execute(new ViiApiCallBack<PageRoomModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PageRoomModel> response) {
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<PageRoomModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取房间配置数据
     * @param okCallback
     */
    public static void getRoomInfo(Context context, String roomId, final ApiCallBack okCallback){
        Map<String , String > params = new HashMap<>();
        // roomId + "" turns a null roomId into the text "null", so the map never holds a null
        // value for this key.
        params.put("roomId" , roomId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Room_init , params);
        // Room_init is requested with GET, while the other room-detail calls below use POST.
        OkGo.get(url).execute(new ViiApiCallBack<RoomInfoModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<RoomInfoModel> response) {
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<RoomInfoModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取房间基本信息
     *
     * @param okCallback
     */
    public static void getRoomBasicInfo(Context context, String anchorId, final ApiCallBack okCallback){
        Map<String , String > params = new HashMap<>();
        params.put("anchorId" , anchorId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Room_basic_info , params);
        // No body parameters are added to this POST; anchorId travels only in the URL that
        // requestUrl built.
        OkGo.post(url).execute(new ViiApiCallBack<RoomBasicInfoModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<RoomBasicInfoModel> response) {
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<RoomBasicInfoModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取房间直播信息
     *
     * @param liveId
     * @param okCallback
     */
    public static void getRoomLiveInfo(Context context, int liveId, final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        // liveId is an int here, so it needs the concatenation; e.g. 507 becomes "507".
        params.put("liveId", liveId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Room_getRoomLiveInfo, params);
        OkGo.post(url).execute(new ViiApiCallBack<LiveModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<LiveModel> response) {
                // Like getRecommendListIndex, this call logs each successful response through
                // Log.e before forwarding it.
                Log.e("API=====>" , response.toString());
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LiveModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * Requests multi-room info for a room by POST. The data type is String rather than a bean
     * class, so the caller's apiSuccess gets a response whose data is typed String and has to
     * interpret it itself.
     */
    public static void getMultiRoomInfo(Context context, String roomId, final ApiCallBack okCallback){
        Map<String , String > params = new HashMap<>();
        params.put("roomId" , roomId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Room_getMultiRoomInfo, params);
        OkGo.post(url).execute(new ViiApiCallBack<String>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                // Logged through Log.e on success, the same as the recommended list and the
                // live-info call.
                Log.e("API=====>" , response.toString());
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取直播概要信息
     *
     * @param roomId
     * @param liveId
     * @param isStop
     * @param okCallback
     */
    public static void getLiveSummary(Context context, String roomId , String liveId , String isStop , final ApiCallBack okCallback){
        Map<String , String > params = new HashMap<>();
        // All three values go through + "", so each is sent as text and a null one becomes "null";
        // isStop is a string, not a boolean.
        params.put("roomId" , roomId + "");
        params.put("liveId" , liveId + "");
        params.put("isStop" , isStop + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Room_getLiveSummary , params);
        // The result is typed LiveSummaryModel whatever isStop holds; isStop is only passed on to
        // the server.
        OkGo.post(url).execute(new ViiApiCallBack<LiveSummaryModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<LiveSummaryModel> response) {
                if (okCallback != null) {
                    okCallback.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LiveSummaryModel> response) {
                if (okCallback != null) {
                    okCallback.apiFailed(response.message);
                }
            }
        });
    }

}
