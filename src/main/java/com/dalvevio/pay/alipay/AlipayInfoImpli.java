/*
 * Holds only the order string that AliPay passes unchanged to payV2; nothing here builds or checks
 * it.
 */
package com.dalvevio.pay.alipay;

import com.dalvevio.pay.IPayInfo;

/**
 * 支付宝支付参数：服务端签好的订单串
 */
public class AlipayInfoImpli implements IPayInfo {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
