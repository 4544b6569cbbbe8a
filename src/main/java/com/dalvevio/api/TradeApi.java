/*
 * Wraps the trade endpoints for gifts, top-up options and income settlement as static helpers that
 * start asynchronous OkGo requests. Endpoint URLs are built once, when the class loads, from the
 * "dalvevio.hub" system property plus a "/trade/" prefix. Each helper fills a string map and hands
 * it to DalvevioApi: requestUrl for most calls, postBody for gift_graffiti. It then adapts the
 * ViiApiCallBack result to the caller's ApiCallBack, passing the whole response on success and
 * only its message on failure. With a null callBack the request still runs and its outcome is
 * dropped.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.bean.UserIncomeDetailByPageModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state. The public URL fields are the only shared data, and they are mutable
 * statics, so reassigning one redirects every later call that reads it.
 */
public class TradeApi {


    //获取充值选项
    public static String Pay_Options = BaseUrl() + "pay/topup";

    //礼物列表
    public static String Gift_list = BaseUrl() + "gift/list";

    //礼物详情
    public static String Gift_product = BaseUrl() + "gift/product";

    //送礼
    public static String Gift_send = BaseUrl() + "gift/send";

    //删除礼物
    public static String Gift_delete = BaseUrl() + "gift/delete";

    //涂鸦
    public static String Gift_graffiti = BaseUrl() + "gift/graffiti";

    //直播室获取礼物排行
    public static String getLiveGifts = BaseUrl() + "gift/getLiveGifts";

    /**
     * Built the same way as the fields above and read only by settlementGetUserIncomeDetailByPage.
     */
    public static String Settlement_getUserIncomeDetailByPage = BaseUrl() + "settlement/getUserIncomeDetailByPage";

    /**
     * Reads the system property on every call and falls back to the built-in default host when the
     * property is absent. The static initialisers above reach it through BaseUrl, so it must not
     * depend on static fields of this class, which could still be null at that moment.
     */
    private static String domain() {
        return System.getProperty("dalvevio.hub", "https://hub-api.example");
    }

    /**
     * Ends with a slash, so each endpoint suffix is written without a leading one; a domain ending
     * in "/" would give a double slash.
     */
    private static String BaseUrl() {
        return domain() + "/trade/";
    }

    /**
     * 删除礼物
     * @param context
     * @param orderId
     * @param type
     */
    public static void gift_delete(Context context, int orderId, int type, String month, final ApiCallBack callBack) {
        // Both numeric ids become strings through "" concatenation. month is stored under the key
        // "modth" as written, and a null month goes into the map as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "" + orderId);
        params.put("type", "" + type);
        params.put("modth", month);
        // Sent as POST with the parameters passed to requestUrl rather than to postBody as in
        // gift_graffiti. The reply is declared as a plain String.
        OkGo.post(DalvevioApi.requestUrl(Gift_delete, params)).execute(new ViiApiCallBack<String>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     * The page size is fixed at 50, so callers choose only the page number.
     */
    public static void getLiveGifts(Context context, int page, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "50");
        // The reply is declared as AnchorGiftBean, and that typed response is what apiSuccess
        // receives.
        OkGo.get(DalvevioApi.requestUrl(getLiveGifts, params)).execute(new ViiApiCallBack<AnchorGiftBean>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<AnchorGiftBean> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<AnchorGiftBean> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }


    /**
     * itemsJson is forwarded unchanged as a single parameter next to the three ids.
     */
    public static void gift_graffiti(Context context, long roomId, long liveId, String itemsJson, long toUserId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("itemsJson", itemsJson);
        params.put("liveId", "" + liveId);
        params.put("roomId", "" + roomId);
        params.put("toUserId", "" + toUserId);
        // The only request in this class whose parameters go through DalvevioApi.postBody and are
        // attached with params(...) to the bare endpoint, instead of being passed to requestUrl.
        PostRequest<String> request = OkGo.<String>post(Gift_graffiti).params(DalvevioApi.postBody(params));
        request.execute(new ViiApiCallBack<String>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }


    /**
     * 获取所有礼物列表
     * @param context
     */
    public static void gift_list(Context context,  int page, int pageSize, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        OkGo.get(DalvevioApi.requestUrl(Gift_list, params)).execute(new ViiApiCallBack<String>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     * 礼物详情
     * @param context
     */
    public static void gift_product(Context context, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Uses an empty map and a raw ViiApiCallBack, so no payload type is declared and callers
        // get an untyped ViiApiResponse.
        OkGo.get(DalvevioApi.requestUrl(Gift_product, params)).execute(new ViiApiCallBack() {

            @Override
            public void onSuccessResponse(ViiApiResponse response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     *
     * @param context
     * @param roomId
     * @param liveId
     * @param productId
     * @param num
     * @param toUserId
     */
    public static void gift_send(Context context, long roomId, long liveId, String productId, String num, long toUserId, final ApiCallBack callBack) {
        // productId and num are already strings and go in unchanged. The three long ids are
        // converted by concatenation, so 0 becomes "0".
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        params.put("liveId", "" + liveId);
        params.put("productId", productId);
        params.put("num", num);
        params.put("toUserId", "" + toUserId);
        OkGo.post(DalvevioApi.requestUrl(Gift_send, params)).execute(new ViiApiCallBack<String>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     * 获取支付类型
     * @param context
     * @param callBack
     */
    public static void getPayOptions(Context context, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // typeCode is fixed to "android_app", so every call asks for the options of that one
        // client type.
        params.put("typeCode", "android_app");
        OkGo.get(DalvevioApi.requestUrl(Pay_Options, params)).execute(new ViiApiCallBack<PayOptionsModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<PayOptionsModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<PayOptionsModel> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     * Unlike the other helpers here, it takes no Context and a typed
     * ApiCallBack<UserIncomeDetailByPageModel> that matches the response type declared below.
     */
    public static void settlementGetUserIncomeDetailByPage(String searchDay, int page, int pageSize, final ApiCallBack<UserIncomeDetailByPageModel> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("searchDay", searchDay);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        OkGo.get(DalvevioApi.requestUrl(Settlement_getUserIncomeDetailByPage, params)).execute(new ViiApiCallBack<UserIncomeDetailByPageModel>() {

            @Override
            public void onSuccessResponse(ViiApiResponse<UserIncomeDetailByPageModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserIncomeDetailByPageModel> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }
}
