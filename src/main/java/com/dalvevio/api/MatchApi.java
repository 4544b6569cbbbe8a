/*
 * Groups the calls for the audio match endpoints, one static method per endpoint constant.
 * getPutUp reads with an OkGo GET, while the cancel, match, put-up, ready and stop calls send
 * POSTs. Each method builds a parameter map, passes it with its constant to
 * DalvevioApi.requestUrl, and runs the request asynchronously, so it returns before the server
 * answers. Results come back through a ViiApiCallBack that hands the full response to the caller's
 * ApiCallBack on success and only response.message on error. Both branches do nothing when the
 * caller passed null.
 */
package com.dalvevio.api;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.match.MatchPutup;

import java.util.HashMap;
import java.util.Map;

public class MatchApi {


    /**
     * The only GET in this class; the ViiApiCallBack is typed with MatchPutup, so the caller's
     * ApiCallBack<MatchPutup> receives a response whose payload is that model.
     */
    public static void getPutUp(final ApiCallBack<MatchPutup> callBack) {
        HashMap param = new HashMap();
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.Live_getPutUp, param))
                .execute(new ViiApiCallBack<MatchPutup>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<MatchPutup> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<MatchPutup> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    /**
     * Takes no parameters and replies with an Object payload, so a caller that needs the data must
     * cast it.
     */
    public static void audioCancel(final ApiCallBack<Object> callBack) {
        HashMap param = new HashMap();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Live_audioCancel, param))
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
     * Shares its shape with audioCancel and audioPutup; the three parameterless POSTs differ only
     * in the endpoint constant they pass to requestUrl.
     */
    public static void audioMatch(final ApiCallBack<Object> callBack) {
        HashMap param = new HashMap();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Live_audioMatch, param))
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
     * An empty map is sent here too; the success and error branches follow the same forwarding
     * rule as the other methods in this class.
     */
    public static void audioPutup(final ApiCallBack<Object> callBack) {
        HashMap param = new HashMap();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Live_audioPutup, param))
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
     * chatId goes into a raw Map without conversion, so a null chatId is stored as a null value
     * rather than as text.
     */
    public static void audioReady(String chatId, final ApiCallBack<Object> callBack) {
        Map param = new HashMap();
        param.put("chatId", chatId);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Live_audioReady, param))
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
     * Sends the same single chatId parameter as audioReady and differs from it only in the
     * endpoint constant.
     */
    public static void audioStop(String chatId, final ApiCallBack<Object> callBack) {
        Map param = new HashMap();
        param.put("chatId", chatId);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Live_audioStop, param))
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

}
