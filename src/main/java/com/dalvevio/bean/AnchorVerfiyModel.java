package com.dalvevio.bean;

/**
 * Real-name verification order handed to the Alipay verify service.
 */
public class AnchorVerfiyModel {

    private String certifyId;
    private String url;
    private String bizcode;

    public String getCertifyId() {
        return certifyId;
    }

    public String getUrl() {
        return url;
    }

    public String getBizcode() {
        return bizcode;
    }
}
