/*
 * Wraps the login-related server calls as static methods that each build a string parameter map,
 * pass it with an endpoint constant to DalvevioApi.requestUrl, and send the result as an OkGo
 * POST. Each call returns at once, and the outcome arrives later through a ViiApiCallBack. On
 * success the whole ViiApiResponse goes to the caller's ApiCallBack; on error only its message
 * does. A null ApiCallBack is allowed: the request is still sent and its result is dropped.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

    /**
     * Sends phone and secureCode exactly as given, with no checks; the payload type is LoginModel,
     * so the caller receives a ViiApiResponse<LoginModel>.
     */
    public static void authLogin(Context context, String phone, String secureCode, final ApiCallBack callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("secureCode", secureCode);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Login_authLogin, param))
                .execute(new ViiApiCallBack<LoginModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                        // Only the message text reaches the caller on failure, so any other data
                        // in the error response is not passed on.
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }


    public static void logOut(Context context, final ApiCallBack callBack) {
        // The map is empty but is still handed to requestUrl; the reply payload is typed as a
        // plain String.
        HashMap param = new HashMap();
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Login_authLogout, param))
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

    public static void authThirdParty(Context context, int source, String accessToken, String openId, final ApiCallBack callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", accessToken);
        param.put("openId", openId);
        // The int source is sent as its decimal text, so 2 becomes "2".
        param.put("source", source + "");
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Login_authThirdparty, param))
                .execute(new ViiApiCallBack<LoginModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }

    public static void authThirdPartyBind(Context context, Boolean bind, int source, String phone, String openId, String smsCode, final ApiCallBack callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("openId", openId);
        param.put("source", source + "");
        param.put("smsCode", smsCode);
        // bind is a Boolean object, so a null value throws NullPointerException while it is
        // unboxed here, before any request goes out; true is sent as "1" and false as "0".
        param.put("bind", bind ? "1" : "0");
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.Login_authThirdpartyBind, param))
                .execute(new ViiApiCallBack<LoginModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null)
                            callBack.apiSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                        if (callBack != null)
                            callBack.apiFailed(response.message);
                    }
                });
    }
}
