/*
 * Verification dialog that stops the anchor's stream. It shows the target phone number, masked if
 * one is saved, and sends an SMS code on request. After a successful send, the send button is
 * disabled for a 60-second countdown. When the code field reaches six characters the code is
 * submitted to StreamApi.forceStop; on success the live module's Pusher method is called and the
 * dialog closes. Any dismissal cancels the countdown.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.StreamApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;

public class LiveOutDialog extends Dialog {
    private TextView tv_send_code;
    private EditText et_code;
    private TextView tv_error;
    private TextView tv_phone;
    private RelativeLayout rr_close;
    private Context mContext;
    private String mRoomId;
    /**
     * Holds the running countdown, or null when none is active.
     */
    CountDownTimer timer;

    public LiveOutDialog(Context context, String roomId) {
        super(context, R.style.DialogExitStyle);
        this.mRoomId = roomId;
        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_out);
        // Unlike the other dialogs, this one can be dismissed by touching outside it.
        setCanceledOnTouchOutside(true);
        initView();
    }

    //代码赋值
    private void initView() {
        tv_send_code = findViewById(R.id.tv_send_code);
        et_code = findViewById(R.id.et_code);
        tv_error = findViewById(R.id.tv_error);
        tv_phone = findViewById(R.id.tv_phone);
        rr_close = findViewById(R.id.rr_close);
        rr_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击关闭
                dismiss();
            }
        });

        // Masks a saved number as the first three characters, five asterisks, then everything from
        // index 8 on: "12345678901" becomes "123*****901". The saved value needs at least eight
        // characters, or substring throws StringIndexOutOfBoundsException.
        String phone_inputed = SP.readString("dalvevio_phone", "");
        String text_phone = "";
        if (StringUtil.isEmpty(phone_inputed)) {
            // If no number is saved under dalvevio_phone, the fallback number is shown unmasked.
            text_phone = SP.readString(ConstantUtil.PHONENUM, "");
        } else {
            String top_3 = phone_inputed.substring(0, 3);
            String tail_3 = phone_inputed.substring(8);
            text_phone = top_3 + "*****" + tail_3;
        }
        tv_phone.setText("请输入" + text_phone + "的验证码");

        tv_send_code.setOnClickListener(new View.OnClickListener() { //点击发送验证码
            @Override
            public void onClick(View v) {
                // The countdown starts only after a successful send. A failure shows a toast and
                // leaves the button enabled.
                UserApi.sendSmsCode(mContext, "", 7, new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) { //在这里开始倒计时
                        // Disabled until onFinish re-enables it, which blocks resending during the
                        // 60 seconds.
                        tv_send_code.setEnabled(false);
                        CountTimer();
                    }

                    @Override
                    public void apiFailed(String s) {
                        ToastUtil.showToastCenter(getContext(), s);
                    }
                });

            }
        });

        if (et_code != null) {
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires whenever an edit leaves exactly six characters, including replacing
                    // one digit of a full code, so each such edit sends a new request. The
                    // untrimmed length is checked, but the trimmed text is sent.
                    if (s.toString().length() == 6) {
                        focuseStop();
                    }
                }
            });
        }

        //设置dissmiss监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeTimer();
            }
        });
    }

    private void focuseStop() { //断流接口
        String code = et_code.getText().toString().trim();
        StreamApi.forceStop(getContext(), mRoomId, code, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                //当前主播主动断开推流
                LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                // If no live module is registered, the stop step is skipped but the dialog still
                // closes.
                if (liveModule != null) {
                    liveModule.Pusher(getContext());
                }
                dismiss();
            }

            @Override
            public void apiFailed(String s) {
                // The error appears both inline and as a toast. The dialog stays open so the user
                // can edit the code and retry.
                tv_error.setText(s);
                ToastUtil.showToastCenter(getContext(), s);
            }
        });
    }

    private void CountTimer() {
        // 60 seconds with one-second ticks; the label shows whole seconds truncated, so 59,990 ms
        // shows "59秒".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables sending once the wait is over.
                tv_send_code.setText("获取验证码");
                tv_send_code.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Nulling the field makes repeated calls, for example from the dismiss listener, do nothing.
     */
    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
