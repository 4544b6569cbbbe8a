/*
 * Runs a top-up flow. An optional confirmation dialog leads to toPay, which registers a payment
 * callback on DalvevioPayHelper and opens DalvevioPayDialog. Success calls okPay. Failure, cancel,
 * or closing the dialog with no result requests the balance through getGuoliAmount and calls
 * errPay. The callback and the dismiss listener share a one-element flag, so a dismissal after a
 * result reports nothing.
 */
package com.dalvevio.pay;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pay.ui.DalvevioPayDialog;

/**
 * 充值
 **/
public class DalvevioRechargeHelper {
    private static volatile DalvevioRechargeHelper mInstance = null;

    public static DalvevioRechargeHelper getInstance() {
        if (mInstance == null) {
            synchronized (DalvevioRechargeHelper.class) {
                if (mInstance == null)
                    mInstance = new DalvevioRechargeHelper();
            }
        }
        return mInstance;
    }

    /**
     * Clearing the field only makes the next getInstance create a new helper; the callback already
     * set on DalvevioPayHelper stays in place.
     */
    public void destroy() {
        mInstance = null;
    }

    public void payDialog(Context context, PayListener payListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("果粒余额不足");
        builder.setMessage("赶紧充值，给主播送礼吧~");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the payment flow; the negative button only closes the dialog.
                toPay(context, payListener);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog payDialog = builder.create();
        payDialog.show();
    }

    public void toPay(Context context, PayListener payListener) {
        // Replaces the callback held by the DalvevioPayHelper singleton, so only the most recent
        // toPay's listener receives payment results.
        final boolean[] reported = {false};
        DalvevioPayHelper.getInstance().setPayCallback(new IPayCallback() {
            @Override
            public void success() {
                // Marks the result as reported, so the dismiss listener skips its error path when
                // the pay dialog closes afterwards.
                reported[0] = true;
                if (payListener != null) {
                    payListener.okPay();
                }
            }

            @Override
            public void failed(int code, String msg) {
                reported[0] = true;
                // The failure message is shown as a toast, and the balance is requested again.
                ToastUtil.showShort(context, msg);
                getGuoliAmount(payListener);
                if (payListener != null) {
                    payListener.errPay();
                }
            }

            @Override
            public void cancel() {
                reported[0] = true;
                getGuoliAmount(payListener);
                if (payListener != null) {
                    payListener.errPay();
                }
            }
        });
        DalvevioPayDialog payDialog = new DalvevioPayDialog(context);
        payDialog.show();
        // Fires on every dismissal, but only reports when no payment result was reported yet.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: once failed has run, reported[0] is true, so closing the dialog returns
                // here and errPay is not called a second time.
                if (reported[0]) {
                    return;
                }
                getGuoliAmount(payListener);
                if (payListener != null) {
                    payListener.errPay();
                }
            }
        });
    }

    /**
     * The balance arrives through AppConfigHelper's listener and is forwarded to guoli only when a
     * PayListener was given.
     */
    public void getGuoliAmount(PayListener payListener) {
        AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
            @Override
            public void guoliListener(Double guoliAmount, String rmbAmount) {
                if (payListener != null) {
                    payListener.guoli(guoliAmount, rmbAmount);
                }
            }
        });
    }

    /**
     * okPay follows success; errPay follows failure, cancel, or closing the pay dialog without a
     * result; guoli receives a balance value and an amount string.
     */
    public interface PayListener {
        void okPay();
        void errPay();
        void guoli(Double guoliAmount, String rmbAmount);
    }
}
