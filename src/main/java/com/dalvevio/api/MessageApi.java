/*
 * Wraps the message endpoints as static calls. Each method fills a fresh string map with its
 * parameters and hands it, with an endpoint constant from ViiApiConst, to DalvevioApi.requestUrl;
 * OkGo then sends the resulting URL asynchronously. A ViiApiCallBack typed to the expected body
 * passes the whole response to the caller's ApiCallBack on success and only response.message on
 * error. The class keeps no fields, so calls share no client-side state, and only sendImMsg uses
 * POST while the rest use GET.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.message.MessageListBean;
import com.dalvevio.bean.message.MessageShowTmp;

import java.util.HashMap;
import java.util.Map;

public class MessageApi {
    /**
     * Builds the URL from the endpoint constant and an empty map, so no call-specific parameters
     * are sent; the body is parsed as MessageShowTmp.
     */
    public static void isShowImTmp(Context context, final ApiCallBack okCallback) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_isShowImTmp, headers))
                .execute(new ViiApiCallBack<MessageShowTmp>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MessageShowTmp> response) {
                        // A null callback is allowed: the request is still sent and its result is
                        // simply dropped.
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MessageShowTmp> response) {
                        if (null != okCallback) {
                            // On failure only the message text reaches the caller; the typed body
                            // and any other fields of the response are not passed on.
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Same empty-map GET shape as isShowImTmp but against the clear endpoint; the body type is
     * String, and on success the whole response is handed on.
     */
    public static void clearImTmp(final ApiCallBack okCallback) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_clearImTmp, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Pages through sessions 50 at a time; page is sent as its decimal text, e.g. page 2 becomes
     * "2", with no range check, and the code does not fix whether numbering starts at 0 or 1.
     */
    public static void systemListSession(int page, final ApiCallBack okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", "50");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_listSession, headers))
                .execute(new ViiApiCallBack<MessageListBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * Identifies the list by both sessionId and sessionType, 50 entries per page like
     * systemListSession; both strings go into the map as given, so a null argument is stored as a
     * null map value.
     */
    public static void systemListIndex(String sessionId, String sessionType, int page, final ApiCallBack okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", sessionId);
        headers.put("sessionType", sessionType);
        headers.put("page", page + "");
        headers.put("pageSize", "50");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_listIndex, headers))
                .execute(new ViiApiCallBack<MessageListBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });

    }


    /**
     * The callback parameter is declared as ApiCallBack<MessageListBean>, matching the body type
     * the ViiApiCallBack parses, where the two system list calls take a raw ApiCallBack. type and
     * page are converted to text the same way, e.g. type 1 and page 0 give "1" and "0".
     */
    public static void getImSessionList(int type, int page, final ApiCallBack<MessageListBean> okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("type", type + "");
        headers.put("page", page + "");
        headers.put("pageSize", "50");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_getImSessionList, headers))
                .execute(new ViiApiCallBack<MessageListBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Requests 20 items per page, fewer than the 50 used by the list calls; toUserId and groupId
     * are both always sent, so a caller that needs only one of them must still pass a value for
     * the other.
     */
    public static void getImSessionDetail(int toUserId, int groupId, int page, final ApiCallBack<MessageListBean> okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("groupId", groupId + "");
        headers.put("toUserId", toUserId + "");
        headers.put("page", page + "");
        headers.put("pageSize", "20");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Message_getImSessionDetail, headers))
                .execute(new ViiApiCallBack<MessageListBean>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MessageListBean> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * The only POST in this file; recipient, content and type all go into the map that requestUrl
     * turns into the URL. Appending "" converts each value to text, so a null receiveUserId or
     * msgContent is sent as the four letters null rather than being left out, and msgType 2
     * becomes "2". The body is typed only as Object.
     */
    public static void sendImMsg(String receiveUserId, String msgContent, int msgType, final ApiCallBack<Object> okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("receiveUserId", receiveUserId + "");
        headers.put("msgContent", msgContent + "");
        headers.put("msgType", msgType + "");

        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Message_sendImMsg, headers))
                .execute(new ViiApiCallBack<Object>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<Object> response) {
                        if (null != okCallback) {
                            okCallback.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<Object> response) {
                        if (null != okCallback) {
                            okCallback.apiFailed(response.message);
                        }
                    }
                });
    }
}
