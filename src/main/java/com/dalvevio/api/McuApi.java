/*
 * Exposes the Mcu endpoints as static methods. Each method sends one asynchronous OkGo request
 * whose URL comes from DalvevioApi.requestUrl, built from an endpoint constant and a parameter map
 * of decimal or plain text values. getOnlineAudience, getRequestList, getRequestTotal,
 * getSettings, searchHistory and userSearch use GET; every other method, getMcuFriendList
 * included, uses POST. Each reply goes through a ViiApiCallBack whose type argument fixes the
 * payload type. That callback forwards the whole response to the caller's ApiCallBack on success
 * and only response.message on error, and skips both when the caller passed null. Most methods
 * take the ApiCallBack first; userSearch takes it last.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.bean.mcu.McuRequestListModel;
import com.dalvevio.bean.mcu.McuSetting;

import java.util.HashMap;
import java.util.Map;

public class McuApi {

    /**
     * fromUserId and streamType travel as decimal text via String.valueOf; for example user 1024
     * with stream type 1 gives fromUserId="1024" and streamType="1".
     */
    public static void accept(final ApiCallBack<McuModel> callBack, long fromUserId, int streamType) {
        Map<String, String> param = new HashMap<>();
        param.put("fromUserId", String.valueOf(fromUserId));
        param.put("streamType", String.valueOf(streamType));
        // execute returns immediately; the anonymous ViiApiCallBack captures the final callBack
        // and runs when the request completes.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_accept, param))
                .execute(new ViiApiCallBack<McuModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuModel> response) {
                        // The whole ViiApiResponse is passed on, so the caller reads the McuModel
                        // out of it rather than receiving the model alone.
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Each flag is an int sent as its decimal text with no range check, so a value such as 2 or -1
     * is passed through unchanged; the reply is typed Object.
     */
    public static void addSettings(final ApiCallBack<Object> callBack, int openAudio, int openForAnyone, int openForFriend, int openVideo) {
        Map<String, String> param = new HashMap<>();
        param.put("openAudio", String.valueOf(openAudio));
        param.put("openForAnyone", String.valueOf(openForAnyone));
        param.put("openForFriend", String.valueOf(openForFriend));
        param.put("openVideo", String.valueOf(openVideo));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_add_settings, param))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * The arguments come in the order streamType then toUserId, while accept and reject take the
     * user id before streamType, so each call site must follow its own method's order.
     */
    public static void cancelRequest(final ApiCallBack<Object> callBack, int streamType, long toUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("streamType", String.valueOf(streamType));
        param.put("toUserId", String.valueOf(toUserId));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_cancel_request, param))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Posts mcuId as decimal text and, like accept, expects a McuModel payload.
     */
    public static void createRoom(final ApiCallBack<McuModel> callBack, long mcuId) {
        Map<String, String> param = new HashMap<>();
        param.put("mcuId", String.valueOf(mcuId));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_create_room, param))
                .execute(new ViiApiCallBack<McuModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Sent as a POST with an empty map; the payload type McuFriendListModel is shared with
     * getOnlineAudience, searchHistory and userSearch.
     */
    public static void getMcuFriendList(final ApiCallBack<McuFriendListModel> callBack) {
        HashMap param = new HashMap();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_get_mcu_friend_list, param))
                .execute(new ViiApiCallBack<McuFriendListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    public static void getOnlineAudience(final ApiCallBack<McuFriendListModel> callBack, String roomId) {
        Map<String, String> param = new HashMap<>();
        // String.valueOf returns a non-null roomId unchanged, but a null roomId becomes the text
        // "null".
        param.put("roomId", String.valueOf(roomId));
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_get_online_audience, param))
                .execute(new ViiApiCallBack<McuFriendListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * callBack is a raw ApiCallBack, so the McuRequestListModel type argument below is what fixes
     * the payload the caller receives.
     */
    public static void getRequestList(final ApiCallBack callBack) {
        HashMap param = new HashMap();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_get_request_list, param))
                .execute(new ViiApiCallBack<McuRequestListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuRequestListModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuRequestListModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * The total arrives as a String payload, not a number, so any numeric use needs parsing on the
     * caller's side.
     */
    public static void getRequestTotal(final ApiCallBack callBack) {
        HashMap param = new HashMap();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_get_request_total, param))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Fetches the settings over GET with no parameters; the payload is a McuSetting.
     */
    public static void getSettings(final ApiCallBack callBack) {
        HashMap param = new HashMap();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_get_settings, param))
                .execute(new ViiApiCallBack<McuSetting>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuSetting> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuSetting> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Takes no parameters and, like getRequestList, declares a raw ApiCallBack whose payload type
     * is set only by the ViiApiCallBack below.
     */
    public static void searchHistory(final ApiCallBack callBack) {
        HashMap param = new HashMap();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_search_history, param))
                .execute(new ViiApiCallBack<McuFriendListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    public static void userSearch(String roomId, String key, final ApiCallBack callBack) {
        Map param = new HashMap();
        // Concatenating with "" turns a null roomId or key into the text "null"; an empty key is
        // sent as an empty string.
        param.put("roomId", "" + roomId);
        param.put("key", "" + key);
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Mcu_user_search, param))
                .execute(new ViiApiCallBack<McuFriendListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<McuFriendListModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Posts mcuId as decimal text, so 42L becomes "42"; the reply is typed Object.
     */
    public static void ready(final ApiCallBack<Object> callBack, long mcuId) {
        Map<String, String> param = new HashMap<>();
        param.put("mcuId", String.valueOf(mcuId));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_ready, param))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Takes the same parameters as accept, but the reply is an Object payload rather than a
     * McuModel.
     */
    public static void reject(final ApiCallBack<Object> callBack, long fromUserId, int streamType) {
        Map<String, String> param = new HashMap<>();
        param.put("fromUserId", String.valueOf(fromUserId));
        param.put("streamType", String.valueOf(streamType));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_reject, param))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * toUserId is a String here, while cancelRequest takes a long; appending "" turns a null
     * toUserId into "null" and streamType 2 into "2".
     */
    public static void request(final ApiCallBack<Object> callBack, int streamType, String toUserId) {
        Map param = new HashMap();
        param.put("streamType", streamType + "");
        param.put("toUserId", toUserId + "");
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_request, param))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * mcuId is an int, so only values within int range can be sent, unlike ready and createRoom,
     * which take a long; the reply is typed String.
     */
    public static void stop(final ApiCallBack callBack, int mcuId) {
        Map<String, String> param = new HashMap<>();
        param.put("mcuId", String.valueOf(mcuId));
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Mcu_stop, param))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        // As in every method here, the error path hands over only
                        // response.message, and a null callBack silently drops the failure.
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

}
