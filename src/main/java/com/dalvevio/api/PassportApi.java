/*
 * Exposes four GET calls against passport endpoints. Each builds a fresh map, passes it with a
 * ViiApiConst constant to DalvevioApi.requestUrl, sends the URL with OkGo, and passes the typed
 * response to the caller's ApiCallBack, or only response.message on error. Unlike the message, PK
 * and rank calls, the caller chooses pageSize here, and every callback parameter is generic.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.MeetNearbyModel;
import com.dalvevio.bean.TopicModel;
import com.dalvevio.bean.match.MatchTimesModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassportApi {

    /**
     * Both page and pageSize come from the caller and are sent as decimal text, e.g. (2, 30)
     * become "2" and "30". Neither is checked, so zero or negative values are sent as they are.
     */
    public static void meetNearby(int page, int pageSize, final ApiCallBack<MeetNearbyModel> callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", pageSize + "");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Passport_meetNearby, headers))
                .execute(new ViiApiCallBack<MeetNearbyModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MeetNearbyModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MeetNearbyModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * Same parameters and MeetNearbyModel body type as meetNearby; only the endpoint constant
     * differs, so a caller can handle both replies with the same model type.
     */
    public static void meetFresh(int page, int pageSize, final ApiCallBack<MeetNearbyModel> callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("page", page + "");
        headers.put("pageSize", pageSize + "");

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Passport_meetFresh, headers))
                .execute(new ViiApiCallBack<MeetNearbyModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MeetNearbyModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MeetNearbyModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * No parameters are put in the map; the body is parsed as MatchTimesModel, and the callback is
     * typed to match.
     */
    public static void matchTimes(final ApiCallBack<MatchTimesModel> callBack) {
        HashMap<String, String> headers = new HashMap<>();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Passport_matchTimes, headers))
                .execute(new ViiApiCallBack<MatchTimesModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MatchTimesModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MatchTimesModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * otherUserId goes into the map unchanged, so a null stays null instead of becoming text; the
     * body is parsed as a List of TopicModel.
     */
    public static void attributeGetCommonTopic(String otherUserId, final ApiCallBack<List<TopicModel>> callBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("otherUserId", otherUserId);

        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Passport_attributeGetCommonTopic, headers))
                .execute(new ViiApiCallBack<List<TopicModel>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<TopicModel>> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<TopicModel>> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
