/*
 * Wraps the live-room chat endpoints as static helpers. Each helper builds a parameter map, passes
 * it with an endpoint constant from ViiApiConst to DalvevioApi.requestUrl, and fires an
 * asynchronous OkGo GET or POST. Results come back through an anonymous ViiApiCallBack. Its
 * success handler forwards the whole ViiApiResponse to the caller's ApiCallBack, and its error
 * handler forwards only response.message. No state is kept between calls, so the methods can be
 * called in any order, and no method here reads its Context argument. A null ApiCallBack is
 * accepted and simply discards the result.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.ManagerListModel;
import com.dalvevio.bean.OnlineModel;
import com.dalvevio.bean.RongTokenModel;
import com.dalvevio.bean.RoomManageInfoModel;
import com.dalvevio.bean.im.HistoryMessage;
import com.dalvevio.library.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Api接口：评论接口，直播间内评论
 */
public class ChatApi {

    /**
     * 获取rongIM Token 接口
     */
    public static void getToken(Context context, final ApiCallBack okCallback) {
        // No parameters are needed, so null is passed instead of a map and the reply is typed as
        // RongTokenModel. execute returns at once, and the outcome arrives later through the
        // anonymous callback.
        OkGo.<RongTokenModel>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getToken, null))
                .execute(new ViiApiCallBack<RongTokenModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<RongTokenModel> response) {
                        // Every handler in this class checks for null, so callers that only want
                        // the request sent may pass no callback.
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<RongTokenModel> response) {
                        // On failure only the message text reaches the caller; the code and any
                        // other part of the response are dropped here.
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 直播间人员
     *
     * @param context
     * @param page
     * @param pageSize
     * @param roomId
     * @param okCallback
     */
    public static void getChatOnline(Context context, int page, int pageSize, String roomId,
                                     final ApiCallBack okCallback) {
        // Numeric paging values become strings by concatenation, so page 2 and pageSize 20 are
        // stored as "2" and "20".
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // Unlike the other methods, roomId is concatenated with an empty string, so a null roomId
        // becomes the text "null" in the map rather than a null value.
        params.put("roomId", roomId + "");
        // The reply is typed as OnlineModel and is handed to apiSuccess unchanged.
        OkGo.<OnlineModel>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getChatOnline, params))
                .execute(new ViiApiCallBack<OnlineModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<OnlineModel> response) {
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<OnlineModel> response) {
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 用户评论接口
     *
     * @param context
     * @param content
     * @param okCallback
     */
    public static void postChatSay(Context context, String roomId, String content,
                                   String atUserId, final ApiCallBack okCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("content", content);
        params.put("atUserId", atUserId);


        // The POST gets its fields only through requestUrl; nothing is added to the request body
        // itself, and the reply is typed as a plain String.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.Chat_say, params))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        // The full response is written to the log at error level under the tag
                        // "API=====>" before the caller sees it.
                        Log.e("API=====>", response.toString());
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        // Failures whose code equals "E00006" are swallowed, so the caller
                        // receives neither apiSuccess nor apiFailed for them. Any screen waiting
                        // on this callback gets no reply in that case.
                        if (!response.code.equals("E00006")) {
                            if (okCallback != null) {
                                okCallback.apiFailed(response.message);
                            }
                        }
                    }
                });
    }
    /**
     * 获取进入直播间最新消息
     *
     * @param context
     * @param roomId
     * @param okCallback
     */
    public static void getChatLastSay(Context context, String roomId, final ApiCallBack okCallback) {

        // Paging is fixed rather than taken from the caller: only page "1" with pageSize "20" is
        // ever requested.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "20");
        params.put("roomId", roomId);
        OkGo.<HistoryMessage>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getLastSay, params))
                .execute(new ViiApiCallBack<HistoryMessage>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<HistoryMessage> response) {
                        // Like postChatSay, this logs the whole response at error level before
                        // forwarding it.
                        Log.e("API=====>", response.toString());
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<HistoryMessage> response) {
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 获取黑名单
     *
     * @param context
     * @param roomId
     * @param page
     * @param pageSize
     * @param okCallback
     */
    public static void getBlackUserByPage(Context context, final String roomId, int page, int pageSize,
                                          final ApiCallBack okCallback) {
        // getBlackUserByPage, getForbidSayUserByPage and getRoomAdmin build the same three-field
        // map and share the ManagerListModel reply type. They differ only in their endpoint
        // constant, and getForbidSayUserByPage also logs its success response.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("roomId", roomId);
        OkGo.<ManagerListModel>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getBlackUserByPage, params))
                .execute(new ViiApiCallBack<ManagerListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ManagerListModel> response) {
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ManagerListModel> response) {
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 获取禁言用户
     *
     * @param context
     * @param roomId
     * @param page
     * @param pageSize
     * @param okCallback
     */
    public static void getForbidSayUserByPage(Context context, final String roomId, int page, int pageSize,
                                              final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("roomId", roomId);
        OkGo.<ManagerListModel>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getForbidSayUserByPage, params))
                .execute(new ViiApiCallBack<ManagerListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ManagerListModel> response) {
                        Log.e("API=====>", response.toString());
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ManagerListModel> response) {

                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 获取管理员
     *
     * @param context
     * @param roomId
     * @param page
     * @param pageSize
     * @param okCallback
     */
    public static void getRoomAdmin(Context context, final String roomId, int page, int pageSize,
                                    final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("roomId", roomId);
        // The endpoint constant Chat_getRoomAdmin is the only thing that sets this request apart
        // from the two list calls above.
        OkGo.<ManagerListModel>get(DalvevioApi.requestUrl(ViiApiConst.Chat_getRoomAdmin, params))
                .execute(new ViiApiCallBack<ManagerListModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ManagerListModel> response) {
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ManagerListModel> response) {
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * 主播添加/解除 禁言
     *
     * @param context
     * @param forbidType
     * @param roomId
     * @param sayUserId
     * @param type
     * @param okCallback
     */
    public static void handleForbidSayUser(Context context, int forbidType, String roomId, String sayUserId,
                                           String type, final ApiCallBack okCallback) {
        // forbidType is sent as its decimal text, so 1 becomes "1", while type is passed through
        // as given. A null sayUserId, type or roomId is stored as a null map value and reaches
        // requestUrl that way.
        Map<String, String> params = new HashMap<>();
        params.put("sayUserId", sayUserId);
        params.put("type", type);
        params.put("roomId", roomId);
        params.put("forbidType", forbidType + "");
        // This is sent as a POST with a String reply, and success hands on the raw response, so
        // callers must read any outcome from it themselves.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.Chat_handleForbidSayUser, params))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {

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
     * 主播添加/设置管理员
     *
     * @param context
     * @param adminUserId
     * @param roomId
     * @param type
     * @param okCallback
     */
    public static void handleRoomAdmin(Context context, String adminUserId, String roomId, String type,
                                       final ApiCallBack okCallback) {
        // Unlike handleForbidSayUser and handleBlackUser, no numeric kind is sent here, only
        // adminUserId, type and roomId.
        Map<String, String> params = new HashMap<>();
        params.put("adminUserId", adminUserId);

        params.put("type", type);
        params.put("roomId", roomId);

        // The reply is typed as String; success forwards the raw response and failure forwards
        // only the message.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.Chat_handleRoomAdmin, params))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {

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
     * 主播添加/解除 黑名单
     *
     * @param context
     * @param blackType
     * @param sayUserId
     * @param roomId
     * @param type
     * @param okCallback
     */
    public static void handleBlackUser(Context context, int blackType, String sayUserId, String roomId, String type,
                                       final ApiCallBack okCallback) {
        // This mirrors handleForbidSayUser, with blackType in place of forbidType and
        // Chat_handleBlackUser as the endpoint. For example, blackType 2 is stored as "2".
        Map<String, String> params = new HashMap<>();
        params.put("sayUserId", sayUserId);
        params.put("type", type);
        params.put("roomId", roomId);
        params.put("blackType", blackType + "");
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.Chat_handleBlackUser, params))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {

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
     * 获取房间管理信息列表
     */
    public static void getChatManager(Context context, String roomId, final ApiCallBack okCallback) {
        // Only roomId is sent, and the reply, typed as a list of RoomManageInfoModel, is passed on
        // whole.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        OkGo.<List<RoomManageInfoModel>>get(DalvevioApi.requestUrl(ViiApiConst.Chat_chatManager, params))
                .execute(new ViiApiCallBack<List<RoomManageInfoModel>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<RoomManageInfoModel>> response) {
                        if (okCallback != null) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<RoomManageInfoModel>> response) {
                        if (okCallback != null) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * 踢出房间
     */
    public static void kickOut(Context context, String roomId,String kickOutUserId, final ApiCallBack okCallback) {
        // Both roomId and kickOutUserId go into the URL parameters of a POST, whose String reply
        // is passed on unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("kickOutUserId", kickOutUserId);
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.Chat_kickOut, params))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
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
}
