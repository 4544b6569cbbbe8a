/*
 * Groups the PK endpoints as static calls. Each builds a new parameter map, turns it with a
 * ViiApiConst constant into a URL through DalvevioApi.requestUrl, and sends it asynchronously with
 * OkGo. Seven calls use POST, and the six that fetch lists or records use GET. Every method passes
 * the whole response to the caller's ApiCallBack on success and only response.message on error,
 * and skips both when the callback is null. The class has no fields, so calls share no client-side
 * state.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.pk.PKFriend;
import com.dalvevio.bean.pk.PKResult;
import com.dalvevio.bean.pk.PKUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKApi {
    /**
     * Takes no parameters, so the map stays empty and the call is a bare POST to the cancel
     * endpoint. The callback is a raw ApiCallBack, as in every method of this class, so no body
     * type is enforced at the call site.
     */
    public static void cancelRandomPK(final ApiCallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_cancelRandomPK, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        // The null check lets callers pass null when they do not need the result;
                        // the request is sent either way.
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            // Failure surfaces only the message string, so callers cannot reach
                            // the parsed body of an error response through this path.
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Same empty-map POST pattern as cancelRandomPK, aimed at a different endpoint constant; the
     * reply body is typed as String.
     */
    public static void cleanPkRecord(final ApiCallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_cleanPkRecord, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Requests 20 per page; page is sent as decimal text, e.g. page 3 becomes "3", with no bounds
     * check, and the body is parsed as PKFriend.
     */
    public static void listPKFriend(int page, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", "20");
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_listPKFriend, headers))
                .execute(new ViiApiCallBack<PKFriend>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<PKFriend> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<PKFriend> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * Identical to listPKFriend in parameters, page size and PKFriend body type; only the endpoint
     * constant differs.
     */
    public static void listRecommend(int page, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", "20");
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_listRecommend, headers))
                .execute(new ViiApiCallBack<PKFriend>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<PKFriend> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<PKFriend> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * Sends searchId only, with no page or pageSize, unlike the paged calls; the body is parsed as
     * a List of PKUser. Appending "" turns a null searchId into the text null rather than dropping
     * it.
     */
    public static void listPKUser(String searchId, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("searchId", searchId + "");
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_listPKUser, headers))
                .execute(new ViiApiCallBack<List<PKUser>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<PKUser>> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<PKUser>> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * Paged like the other list calls at 20 per page, but the ViiApiCallBack's type parameter is
     * String rather than a model class, so callers get the body in that form.
     */
    public static void listRecentPK(int page, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", "20");
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_listRecentPK, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * Same 20-per-page request shape as the other paged calls; the body is parsed as PKResult.
     */
    public static void listRecord(int page, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", "20");
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_listRecord, headers))
                .execute(new ViiApiCallBack<PKResult>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<PKResult> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<PKResult> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * Empty-map POST; nothing in the call identifies a particular match or user, so the endpoint
     * constant alone decides what the request does.
     */
    public static void quit(final ApiCallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_quit, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * Empty-map POST to the random-match endpoint, while cancelRandomPK targets a separate
     * constant; nothing here records that a request is pending, so any such state must be kept by
     * the caller.
     */
    public static void randomPKRequest(final ApiCallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_randomPKRequest, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * Both flags are sent on every call, so one setting cannot be changed without also stating the
     * other. Each boolean becomes the literal text "true" or "false", e.g. (true, false) sends
     * "true" for refuseAnyRequest and "false" for refuseRandomMatch.
     */
    public static void refuseSet(boolean refuseAnyRequest, boolean refuseRandomMatch, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("refuseAnyRequest", refuseAnyRequest ? "true" : "false");
        headers.put("refuseRandomMatch", refuseRandomMatch ? "true" : "false");
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_refuseSet, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Posts pkUserId together with an int type converted to text, e.g. type 1 becomes "1".
     * pkUserId goes in unchanged, so a null stays a null map value instead of the text null
     * produced in listPKUser.
     */
    public static void requestHandle(String pkUserId, int type, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("pkUserId", pkUserId);
        headers.put("type", type + "");
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_requestHandle, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Posts only pkUserId; like requestHandle, it stores the string as given without the ""
     * conversion.
     */
    public static void requestPK(String pkUserId, final ApiCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("pkUserId", pkUserId);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.PK_requestPK, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * The one GET in this class that sends no parameters; the reply body is typed as String.
     */
    public static void retrieveRecords(final ApiCallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.PK_retrieveRecords, headers))
                .execute(new ViiApiCallBack<String>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
