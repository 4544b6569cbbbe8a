/*
 * Creates payment orders against a payment domain separate from the other endpoints. The order URL
 * is fixed once, when the class loads. order_create then posts the order fields through
 * DalvevioApi.payUrl rather than requestUrl, and passes on either the PayInfoModel response or its
 * message.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.PayInfoModel;

import java.util.HashMap;
import java.util.Map;

public class PayApi {
    /**
     * Computed during class initialisation, so the dalvevio.pay system property must be set before
     * PayApi is first used; a domain D gives D/api/order/create. The field and the method share a
     * name, which Java allows because they live in separate namespaces.
     */
    static public String order_create = BaseUrl() +  "create" ;

    private static String domain() {
        return System.getProperty("dalvevio.pay", "https://pay.example");
    }

    private static String BaseUrl() {
        return domain() + "/api/order/";
    }

    public static void order_create(Context context, String amount, String bill_title, String channel_code, final ApiCallBack callBack){
        Map<String, String> headers = new HashMap<>();
        // biz_id is always "1"; the other three values are stored exactly as passed, with amount
        // already given as text.
        headers.put("biz_id", "1");
        headers.put("bill_title", bill_title);
        headers.put("amount", amount);
        headers.put("channel_code", channel_code);

        OkGo.post(DalvevioApi.payUrl(order_create, headers))
                .execute(new ViiApiCallBack<PayInfoModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<PayInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<PayInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
