/*
 * Converts a PayInfoModel into the chosen channel's pay info and starts payment through
 * DalvevioPay. Results go to whichever callback was last stored with setPayCallback, because one
 * singleton holds a single callback for every caller.
 */
package com.dalvevio.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.pay.alipay.AliPay;
import com.dalvevio.pay.alipay.AlipayInfoImpli;
import com.dalvevio.pay.wxpay.WXPay;
import com.dalvevio.pay.wxpay.WXPayInfoImpli;

public class DalvevioPayHelper {
  public enum PayType {
    ALIPAY, WEIXINPAY
  }
  private IPayCallback payCallback;

  private static volatile DalvevioPayHelper mInstance = null;

  /**
   * Double-checked locking: the volatile field stops another thread from seeing a partly built
   * instance.
   */
  public static DalvevioPayHelper getInstance() {
    if (mInstance == null) {
      synchronized (DalvevioPayHelper.class) {
        if (mInstance == null)
          mInstance = new DalvevioPayHelper();
      }

    }
    return mInstance;
  }


  public void setPayCallback(IPayCallback payCallback) {

    this.payCallback = payCallback;

  }

  /**
   * A null payType throws NullPointerException from the enum switch.
   */
  public void toPay(Activity activity,PayType payType, PayInfoModel infoModel) {
    switch (payType){
      case ALIPAY:
        this.alipay(activity,infoModel);
        break;
      case WEIXINPAY:
        this.wxpay(activity,infoModel);
        break;
    }
  }


  private void wxpay(Activity activity, PayInfoModel data) {
    // Missing data returns silently, so no callback method is ever invoked.
    if (data==null||data.getPay_param()==null){
      return;
    }
    PayInfoModel.WXPayParam wxPayParam = data.getPay_param();
    WXPay payImpl = WXPay.getInstance();
    WXPayInfoImpli impli = new WXPayInfoImpli();
    // Appending "" turns the timestamp into its string form.
    impli.setTimestamp(wxPayParam.getTimestamp()+"");
    impli.setSign(wxPayParam.getSign());
    impli.setPrepayId(wxPayParam.getPrepayid());
    impli.setPartnerid(wxPayParam.getPartnerid());
    impli.setAppid(wxPayParam.getAppid());
    impli.setNonceStr(wxPayParam.getNoncestr());
    impli.setPackageValue(wxPayParam.getWechat_package());
    DalvevioPay.pay(payImpl,  activity,
        impli, payCallback);
  }

  private void alipay(Activity activity, PayInfoModel data) {
    // A null or empty prepay id stops here, and no callback fires.
    if (data==null|| TextUtils.isEmpty(data.getPrepay_id())){
      return;
    }
    AliPay payImpl = new AliPay();
    AlipayInfoImpli impli = new AlipayInfoImpli();
    // The prepay id value is passed to Alipay as its order info.
    impli.setOrderInfo(data.getPrepay_id());
    DalvevioPay.pay(payImpl,  activity,
        impli, payCallback);
  }
  private void union(Activity activity, PayInfoModel data) {

//    银联
  }

  private void toast(String message) {
  }
}
