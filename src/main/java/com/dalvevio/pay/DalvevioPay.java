/*
 * Hands the pay info and callback to the given strategy; the generic type ensures the info matches
 * that strategy.
 */
package com.dalvevio.pay;

import android.app.Activity;

/**
 * 统一支付入口，交给具体的支付策略（支付宝，微信支付）执行
 */
public class DalvevioPay {
  public static <T extends IPayInfo> void pay(IPayStrategy<T> strategy,
                                              Activity activity, T payInfo, IPayCallback callback) {
    strategy.pay(activity, payInfo, callback);
  }
}
