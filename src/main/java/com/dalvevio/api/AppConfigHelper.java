/*
 * Lazily created singleton that fetches the user's amount through UserApi.getUserGuoli and hands
 * both the raw number and a display string to a listener. formatDec turns the number into that
 * string. A failed request is ignored, so the listener is not called in that case.
 */
package com.dalvevio.api;

import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.module.AppMaster;

import java.util.Map;

public class AppConfigHelper {

    private static volatile AppConfigHelper mInstance;

    public AppConfigHelper() { }

    public static AppConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (AppConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppConfigHelper();
                }
            }
        }
        return mInstance;
    }

    public void getGuoliAmount(final OnGuoliAmountListener guoliAmountListener) {
        UserApi.getUserGuoli(AppMaster.getInstance().getAppContext(), new ApiCallBack<Map>() {

            @Override
            public void apiSuccess(ViiApiResponse<Map> response) {
                Map data = response.data;
                // The default stays 0.0 when the reply has no "amount" key, so the listener then
                // gets 0.0 and "0".
                Double amount = 0.0;
                if (data.containsKey("amount")) {
                    amount = (Double) data.get("amount");
                }
                if (guoliAmountListener != null) {
                    guoliAmountListener.guoliListener(amount, formatDec(amount));
                }
            }

            @Override
            public void apiFailed(String error) {

            }
        });
    }


    public interface OnGuoliAmountListener {
        void guoliListener(Double num, String formatNum);
    }

    /**
     * Zero or negative gives "0". From one million up, the value is divided by a million and shown
     * with two decimals plus "w", so 2,500,000 becomes "2.50w". Anything in between uses Double's
     * own text, so 1234 becomes "1234.0".
     */
    public String formatDec(Double dec) {
        String s = "0";
        if (dec <= 0) {
            s = "0";
        } else if (dec >= 1000000) {
            dec = dec / 1000000;
            s = String.format("%.2f", dec) + "w";
        } else {
            s = "" + dec;
        }
        return s;
    }

}
