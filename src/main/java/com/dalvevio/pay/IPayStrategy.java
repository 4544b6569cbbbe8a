package com.dalvevio.pay;

import android.app.Activity;

/**
 * 支付实现提供策略
 */
public interface IPayStrategy<T extends IPayInfo> {

    /**
     * 支付实现
     */
    void pay(Activity activity, T payInfo, IPayCallback callback);
}
