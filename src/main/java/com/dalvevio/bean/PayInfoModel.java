/*
 * Holds one created payment order. A caller takes either the single prepay_id string or the nested
 * WXPayParam, whose fields are read one by one to fill a pay request.
 */
package com.dalvevio.bean;

/**
 * Created order: prepay_id is the Alipay order string, pay_param the WeChat pay request.
 */
public class PayInfoModel {

    private String prepay_id;
    private WXPayParam pay_param;

    public String getPrepay_id() {
        return prepay_id;
    }

    public WXPayParam getPay_param() {
        return pay_param;
    }

    /**
     * timestamp is a long while every other field is text. sign is passed on unchanged, since
     * nothing here computes or checks it.
     */
    public static class WXPayParam {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private long timestamp;
        private String wechat_package;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getWechat_package() {
            return wechat_package;
        }

        public String getSign() {
            return sign;
        }
    }
}
