package com.dalvevio.pay;

/**
 * 支付回调接口
 **/
public interface IPayCallback {
  /**
   * Strategies report a payment's outcome through one of these methods.
   */
  void success();
  /**
   * DalvevioRechargeHelper shows msg directly to the user as a toast.
   */
  void failed(int code, String msg);
  void cancel();
}
